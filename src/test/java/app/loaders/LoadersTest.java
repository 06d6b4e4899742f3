/*
 * Tests every loader singleton in app.loaders. Requests built by as() go to StandIn's server, and
 * the test checks the status passed to onResult and the AppCache, DatabaseHelper or config fields
 * that each loader fills. The later tests skip the network and feed the loaders errors and odd
 * bodies through their Volley Response.Listener and ErrorListener interfaces. The test class is
 * itself the ApiResponseListener: onResult stores status and message, and replied() waits until
 * status is non-null. That is why each test sets status back to null between sends, because
 * otherwise replied() would return the previous reply at once. The expected arrays are indexed in
 * the order that loaders() returns.
 */
package app.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.StandIn;
import app.config.AppConstants;
import cache.AppCache;
import database.DatabaseHelper;
import ipayconfig.IpayConfig;
import listeners.ApiResponseListener;
import rblconfig.RblConfig;
import spaconfig.SpaConfig;

/**
 * Each loader sent to the stand-in with a logged-in user's token, then the paths where the loaders
 * differ: HTTP errors, empty bodies and missing keys.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest implements ApiResponseListener {
    /**
     * The Robolectric application context is shared by every getInstance call and DatabaseHelper
     * here.
     */
    public Context context = RuntimeEnvironment.getApplication();
    public String status, message;

    @Override
    public void onResult(String status, String message) {
        // replied() polls this field, so setting it is what ends the wait.
        this.status = status;
        this.message = message;
    }

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    /** The token's params with the given pairs; the reply is awaited by the caller's send. */
    public Map<String, String> as(String uid, String... pairs) {
        Map<String, String> params = new HashMap<>();
        // StandIn.session logs the uid in, and its api token goes into the params, so the request
        // is made as that user.
        params.put(AppConstants.apiTokenKey, StandIn.session(uid).getApiToken());
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        // The extra pairs alternate key and value. For example, as(uid, prIdKey, "11", statusKey,
        // "1") yields four entries: token, format, prIdKey=11 and statusKey=1. An odd count would
        // throw on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public String replied() throws Exception {
        StandIn.await(() -> status != null);
        return status;
    }

    @Test
    public void accountFillsAndHistoryLoadTheUsersRecharges() throws Exception {
        AccountFillsLoader.getInstance(context).sendRequest(this, AppConstants.myStatementUrl, as("9876543210"));
        assertEquals("PAYMENT", replied());
        assertEquals("199", AppCache.accountFills.get(0).debit);
        assertEquals("0", AppCache.accountFills.get(1).debit);

        // Cleared so the next replied() waits for the history reply instead of returning PAYMENT.
        status = null;
        HistoryLoader.getInstance(context).sendRequest(this, AppConstants.transactionsUrl, as("9876543210"));
        assertEquals("HISTORY", replied());
        assertEquals("Airtel Postpaid 9876500001 \u20B9 199", AppCache.historyItems.get(0).summary);
        assertEquals("1002", AppCache.historyItems.get(1).tranId);
    }

    @Test
    public void acceptCreditsTheRequestAndCollectAndChangeReportTheServersStatus() throws Exception {
        AcceptFetcher.getInstance(context).sendRequest(this, AppConstants.updatePaymentRequestStatusUrl,
                as("9000000003", AppConstants.prIdKey, "11", AppConstants.statusKey, "1"));
        assertEquals("ACCEPT", replied());
        assertEquals("Payment request accepted", message);
        assertEquals("1500.00", StandIn.server.find("users", "uid", "9876543210").get("balance").getAsString());

        status = null;
        CollectFetcher.getInstance(context).sendRequest(this, AppConstants.collectAmountUrl,
                as("9000000003", AppConstants.usernameKey, "9000000002", AppConstants.amountShortKey, "100"));
        // A collect that times out is not sent again.
        List<Request<?>> sent = new ArrayList<>();
        // The filter adds each queued request to sent, and add returns true, so the negation makes
        // it return false. Nothing is cancelled; the call only collects the queued collect
        // request.
        CollectFetcher.instance.requestQueue.cancelAll(request -> !sent.add(request));
        // The retry policy rethrows the timeout on its first retry, so the request allows zero
        // retries.
        assertThrows(TimeoutError.class, () -> sent.get(0).getRetryPolicy().retry(new TimeoutError()));
        assertEquals("COLLECT", replied());
        assertEquals("Collected \u20B9 100 from 9000000002", message);

        status = null;
        StatusLoader.getInstance(context).sendRequest(this, AppConstants.changePasswordUrl,
                as("9876543210", AppConstants.oldPasswordKey, "wrong", AppConstants.newPasswordKey, "new1"));
        assertEquals("FAILED", replied());
        assertEquals("Old password does not match", message);

        status = null;
        StatusFetcher.getInstance(context).sendRequest(this, AppConstants.forgotUrl, as("9876543210", AppConstants.uidKey, "123"));
        assertEquals("FAILED", replied());
        assertEquals("User not found", message);
    }

    @Test
    public void banksAndTransactionSearchFillTheirCaches() throws Exception {
        BankListLoader.getInstance(context).sendRequest(this, AppConstants.banksUrl, as("9876543210"));
        assertEquals("BANK", replied());
        assertEquals("State Bank", AppCache.bankList.get(0).getDate());
        assertEquals("99887766554", AppCache.bankList.get(1).getMode());

        status = null;
        TransactionHistoryFetcher.getInstance(context).sendRequest(this, AppConstants.tranSearchUrl,
                as("9876543210", AppConstants.mobileNumberParam, "98225"));
        assertEquals("TRANS", replied());
        assertEquals(1, AppCache.transactions.size());
        assertEquals("Vodafone Postpaid", AppCache.transactions.get(0).getCustomerName());
        assertEquals("299", AppCache.transactions.get(0).getComplaintDate());
    }

    @Test
    public void dailyAndMonthlyBalancesCoverTheirDates() throws Exception {
        MonthlyBalanceLoader.getInstance(context).sendRequest(this, AppConstants.todaysReportUrl,
                as("9876543210", AppConstants.dateFromKey, "2026-12-01", AppConstants.dateToKey, "2026-12-31"));
        assertEquals("RPM", replied());
        assertEquals("699.00", AppCache.monthlyBalance.getGiven());
        assertEquals("199.00", AppCache.monthlyBalance.getRefund());

        status = null;
        DailyBalanceLoader.getInstance(context).sendRequest(this, AppConstants.todaysReportUrl,
                as("9876543210", AppConstants.dateFromKey, "2026-12-02", AppConstants.dateToKey, "2026-12-02"));
        assertEquals("RPD", replied());
        assertEquals("0.00", AppCache.dailyBalance.getRefund());
        assertEquals("500.00", AppCache.dailyBalance.getDiscount());
    }

    @Test
    public void commissionListsEachTypesOwnProvidersAndSlabs() throws Exception {
        CommissionFetcher.getInstance(context).sendRequest(this, AppConstants.commissionUrl, as("9876543210"));
        assertEquals("COMM", replied());

        assertEquals("Postpaid", AppCache.providerTypes.get(0).getBatchId());
        assertEquals(2, AppCache.providerTypes.get(0).getItems().size());
        assertEquals(0, AppCache.providerTypes.get(0).getItems().get(0).getDenominations().size());
        assertEquals(Integer.valueOf(501), AppCache.providerTypes.get(0).getItems().get(1).getDenominations().get(1).getDenomCount());
        assertEquals(1, AppCache.providerTypes.get(1).getItems().size());
        assertEquals("AirTel", AppCache.providerTypes.get(1).getItems().get(0).getItemId());
    }

    @Test
    public void paymentRequestsOfTheDownlineLoad() throws Exception {
        PaymentRequestLoader.getInstance(context).sendRequest(this, AppConstants.paymentRequestsUrl, as("9000000003"));
        assertEquals("REQ", replied());

        assertEquals(3, AppCache.paymentRequests.size());
        assertEquals("Asha Rao", AppCache.paymentRequests.get(2).getEmail());
    }

    @Test
    public void bothSettingsLoadersSaveTheSettingsAndPublishTheLimits() throws Exception {
        SettingsFetcher.getInstance(context).sendRequest(this, AppConstants.getSettingsUrl, as("9876543210"));
        assertEquals("SET", replied());
        assertEquals("100", SpaConfig.limits.minAmount);
        assertNull(RblConfig.limits.name);
        assertEquals("Instant Pay", new DatabaseHelper(context).get("ipayname"));

        // Only limits is cleared, not status, which still holds SET; so the test waits on
        // SpaConfig.limits being published again instead of on replied().
        SpaConfig.limits = null;
        // Changing the server setting first shows that SiteSettingsLoader stores the fresh value,
        // not the one saved by SettingsFetcher.
        StandIn.server.data.getAsJsonObject("settings").addProperty("isusernamemobilenumber", "false");
        SiteSettingsLoader.getInstance(context).sendRequest(this, AppConstants.getSettingsUrl, as("9876543210"));
        StandIn.await(() -> SpaConfig.limits != null);
        assertEquals("5000", IpayConfig.limits.maxAmount);
        assertEquals("false", new DatabaseHelper(context).getUsernameIsMobile());
    }

    @Test
    public void loginStoresTheProfileAndTheOtpLoginTheToken() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, "9876543210");
        params.put(AppConstants.pwdKey, "user123");
        // ProfileLoader's sendRequest takes more arguments than the other loaders. The assertion
        // on versionKey below shows that it writes the app version into the caller's params map.
        ProfileLoader.getInstance(context).sendRequest(this, "9876543210", "", true, AppConstants.loginUrl, params);
        assertEquals("SUCCESS", replied());
        DatabaseHelper session = new DatabaseHelper(context);
        assertEquals("500.00", session.get("balance"));
        assertEquals("9876543210", session.get("mobile"));
        assertEquals("Vodafone Postpaid", session.get("lastprovider"));
        assertEquals(AppConstants.appVersion, params.get(AppConstants.versionKey));

        status = null;
        // The same map is reused, so it still carries the version key added by the profile login.
        params.put(AppConstants.uidKey, "9000000002");
        params.put(AppConstants.otpKey, "4321");
        LoginRequest.getInstance(context).sendRequest(this, AppConstants.loginOtpUrl, params);
        assertEquals("SUCCESS", replied());
        // The server's token map links the session's new api token to the OTP user, so
        // LoginRequest replaced the stored token.
        assertEquals("9000000002", StandIn.server.tokens.get(session.getApiToken()));
        assertEquals("login", session.getAction());
    }

    /** Points the loader's listener field at this test. */
    public Response.Listener<String> listening(Object loader) throws Exception {
        // The loop climbs the class chain up to Object, so a listener field declared in a
        // superclass is redirected too. Only fields whose declared type is exactly
        // ApiResponseListener match.
        for (Class<?> type = loader.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == ApiResponseListener.class) {
                    field.set(loader, this);
                }
            }
        }
        // Cleared so that any status read afterwards comes only from the call that follows.
        status = null;
        message = null;
        @SuppressWarnings("unchecked")
        Response.Listener<String> listener = (Response.Listener<String>) loader;
        return listener;
    }

    public Object[] loaders() {
        return new Object[]{AccountFillsLoader.getInstance(context), HistoryLoader.getInstance(context),
                AcceptFetcher.getInstance(context), StatusFetcher.getInstance(context), CollectFetcher.getInstance(context),
                StatusLoader.getInstance(context), BankListLoader.getInstance(context), MonthlyBalanceLoader.getInstance(context),
                DailyBalanceLoader.getInstance(context), TransactionHistoryFetcher.getInstance(context),
                CommissionFetcher.getInstance(context), PaymentRequestLoader.getInstance(context),
                SettingsFetcher.getInstance(context), LoginRequest.getInstance(context), ProfileLoader.getInstance(context),
                OperatorLookupClient.getInstance(context), OperatorListLoader.getInstance(context), UserListLoader.getInstance(context)};
    }

    @Test
    public void httpErrorsReportErrorWithTheirMessage() throws Exception {
        // codes and messages are parallel arrays; for example, i = 2 pairs 503 with
        // msgMaintenance.
        int[] codes = {404, 500, 503, 504, 502};
        String[] messages = {AppConstants.msgNotFound, AppConstants.msgGenericError, AppConstants.msgMaintenance,
                AppConstants.msgGatewayTimeout, AppConstants.msgServerError};
        for (Object loader : loaders()) {
            for (int i = 0; i < codes.length; i++) {
                listening(loader);
                ((Response.ErrorListener) loader).onErrorResponse(
                        new VolleyError(new NetworkResponse(codes[i], new byte[0], false, 0, new ArrayList<>())));
                // The assertion message names the loader and the code, so a failure shows which
                // pair broke.
                assertEquals(loader + " " + codes[i], "ERROR " + messages[i], status + " " + message);
            }
        }
    }

    @Test
    public void aRequestThatGetsNoReplyReportsError() throws Exception {
        // Port 0 lets the system choose a free loopback port. Closing the socket straight away
        // leaves an address where nothing listens, so every request fails to connect.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String nothingListens = "http://127.0.0.1:" + socket.getLocalPort() + "/ws";
        socket.close();
        for (Object loader : loaders()) {
            listening(loader);
            // ProfileLoader has its own signature. Each other loader is called by reflection
            // through sendRequest(ApiResponseListener, String, Map), and one without that method
            // would throw NoSuchMethodException.
            if (loader instanceof ProfileLoader) {
                ((ProfileLoader) loader).sendRequest(this, "9876543210", "", true, nothingListens, new HashMap<>());
            } else {
                loader.getClass().getMethod("sendRequest", ApiResponseListener.class, String.class, Map.class)
                        .invoke(loader, this, nothingListens, new HashMap<>());
            }
            assertEquals(loader.toString(), "ERROR " + AppConstants.msgServerError, replied() + " " + message);
        }
    }

    @Test
    public void emptyBodiesTakeTheirLoadersPath() throws Exception {
        // The order follows loaders(): only index 10, CommissionFetcher, and index 15,
        // OperatorLookupClient, answer ERROR to an empty array. The other sixteen take their else
        // path.
        String[] expected = {"ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ELSE", "ERROR",
                "ELSE", "ELSE", "ELSE", "ELSE", "ERROR", "ELSE", "ELSE"};
        Object[] loaders = loaders();
        // Nulled first so that the final assertion proves the empty array made
        // PaymentRequestLoader assign an empty list.
        AppCache.paymentRequests = null;
        for (int i = 0; i < loaders.length; i++) {
            listening(loaders[i]).onResponse("[]");
            assertEquals(loaders[i].toString(), expected[i], status);
        }
        assertEquals(0, AppCache.paymentRequests.size());
    }

    @Test
    public void missingKeysAndOtherStatusCodesTakeTheirLoadersPath() throws Exception {
        // The body has a statuscode but no status key, and StatusFetcher answers it with ERROR.
        String noStatus = "{\"statuscode\":\"SUCCESS\"}";
        String pending = "{\"statuscode\":\"PENDING\",\"status\":\"Queued\"}";
        listening(StatusFetcher.getInstance(context)).onResponse(noStatus);
        assertEquals("ERROR", status);
        listening(StatusFetcher.getInstance(context)).onResponse(pending);
        // On PENDING, StatusFetcher reports its own fixed text, while StatusLoader below passes on
        // the server's status text.
        assertEquals("PENDING Server not Responding!", status + " " + message);
        listening(StatusLoader.getInstance(context)).onResponse(pending);
        assertEquals("PENDING Queued", status + " " + message);
        listening(AcceptFetcher.getInstance(context)).onResponse("{\"statuscode\":\"FAILED\",\"status\":\"No\"}");
        // AcceptFetcher reports ACCEPT even for FAILED, carrying the server's text.
        assertEquals("ACCEPT No", status + " " + message);
        listening(ProfileLoader.getInstance(context)).onResponse(pending);
        assertEquals("ERROR Queued", status + " " + message);
        listening(LoginRequest.getInstance(context)).onResponse(pending);
        // LoginRequest makes no callback for PENDING, so status stays null from listening().
        assertNull(status);

        // An item with only a summary gives ERROR, and the cache is left null instead of being
        // partly filled.
        AppCache.historyItems = null;
        listening(HistoryLoader.getInstance(context)).onResponse("[{\"summary\":\"x\"}]");
        assertEquals("ERROR", status);
        assertNull(AppCache.historyItems);
        // A settings body without the limit fields gives ERROR and does not publish
        // SpaConfig.limits.
        SpaConfig.limits = null;
        listening(SettingsFetcher.getInstance(context)).onResponse("{\"websitename\":\"x\"}");
        assertEquals("ERROR", status);
        assertNull(SpaConfig.limits);
    }
}
