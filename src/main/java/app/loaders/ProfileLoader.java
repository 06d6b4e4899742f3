/*
 * Fetches the user's profile with a form POST and turns the JSON reply into a stored login
 * session. The session holds balances, feature switches, KYC details, notices and the last
 * recharge. sendRequest records the caller's mobile, device token and login flag, adds the app
 * version to the parameters and queues a FormRequest handled by this object. On a SUCCESS or
 * LOGINOTP reply, onResponse reads every profile field, builds the notice list and passes it all
 * to DatabaseHelper.createLoginSession before notifying the listener. Network errors are mapped to
 * AppConstants messages and recorded with CrashReporter, as in the other loaders.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.NoticeItem;
import cache.AppCache;
import app.config.AppConstants;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

public class ProfileLoader implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Replaced on each sendRequest, so replies for all in-flight requests reach the most recent
     * caller.
     */
    public ApiResponseListener listener;

    /**
     * mobile and deviceToken are copied from sendRequest and written into the session by
     * onResponse, so they describe the latest request rather than the one that produced a given
     * reply.
     */
    public String mobile;
    public String deviceToken;
    /**
     * Set by sendRequest to login or logout from isLoggedin, and passed to createLoginSession on
     * the SUCCESS path only.
     */
    public String action = "logout";
    /**
     * Keeps the flag from the latest sendRequest. Only action is derived from it.
     */
    public boolean isLogin = false;
    /**
     * Holds the URL plus the parameter map text, including the added version entry.
     */
    public        String lastRequest = "blank";
    private       String requestUrl = "blank";

    public Context context;
    /**
     * Rebuilt at the start of every response, so notices from an earlier reply never carry over
     * into AppCache.
     */
    public List<NoticeItem> notices;
    /**
     * Static and set only in getInstance. Both session-writing paths use it, so a getInstance call
     * must come before any reply is handled.
     */
    public static DatabaseHelper sessionManager;
    public      RequestQueue requestQueue;
    public static final String TAG = ProfileLoader.class.getSimpleName();

    public static ProfileLoader instance = null;

    /**
     * Only the first call builds the instance and DatabaseHelper from the given context. Every
     * later call returns the same object.
     */
    public static ProfileLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileLoader(context);
            sessionManager = new DatabaseHelper(context);
        }
        return instance;
    }

    public ProfileLoader(Context context) {
        this.context = context;
        // Uses the shared QueueSingleton queue, so profile requests are dispatched with the app's
        // other Volley traffic.
        requestQueue = QueueSingleton.getInstance(this.context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // With no network response the listener gets ERROR with the server error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                if (error.networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.msgNotFound);
                }
                else if (error.networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.msgGenericError);
                }           else if (error.networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.msgMaintenance);
                }        else if (error.networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.msgGatewayTimeout);
                } else {
                    listener.onResult("ERROR", AppConstants.msgServerError);
                }

                // The raw Volley error message is logged only when AppConstants.isReady is true.
                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                listener.onResult("ERROR", AppConstants.msgServerError);
            }

        } catch (Exception e) {
            // If the mapping above throws, the listener is still told ERROR with the server error
            // text.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.msgServerError);
        }

        // Runs after every path, so each network failure is recorded with the latest request URL.
        CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {
            notices = new ArrayList<NoticeItem>();
            JSONObject jsonResponse;
            String statuscode;
            String status;

            // The body is parsed after the emptiness check. Any other body that is not a JSON
            // object throws and is reported as ERROR.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                jsonResponse = new JSONObject(response);
                // Both statuscode and status must be present. A missing key throws before any
                // branch is chosen, and the catch reports ERROR.
                statuscode = jsonResponse.getString("statuscode");
                status = jsonResponse.getString("status");

                // Four outcomes are possible. SUCCESS and LOGINOTP save a session, FAILED is
                // passed through unchanged, and any other code becomes ERROR carrying the server's
                // status text.
                if (statuscode.equals("SUCCESS")) {
                    // Every top-level field is read with getString, which throws on a missing key.
                    // One absent field therefore sends the whole reply to the catch before
                    // anything is saved.
                    String balance = jsonResponse.getString("balance");
                    String dmrBalance = jsonResponse.getString("dmrbalance");
                    String lastlogin = jsonResponse.getString("lastlogin");
                    String lastactivity = jsonResponse.getString("lastactivity");
                    String email = jsonResponse.getString("email");
                    String showad = jsonResponse.getString("showad");
                    String addunitid = jsonResponse.getString("addunitid");
                    String enablemobile = jsonResponse.getString("enablemobile");
                    String enabledth = jsonResponse.getString("enabledth");
                    String enabledatacard = jsonResponse.getString("enabledatacard");
                    String enablepostpaid = jsonResponse.getString("enablepostpaid");
                    String enableelectricity = jsonResponse.getString("enableelectricity");
                    String enablewaterbill = jsonResponse.getString("enablewaterbill");
                    String enablegas = jsonResponse.getString("enablegas");
                    String enableinsurance = jsonResponse.getString("enableinsurance");
                    String enablemoneyImps = jsonResponse.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonResponse.getString("enabledthconnection");
                    String enablebusbooking = jsonResponse.getString("enablebusbooking");
                    String firstname = jsonResponse.getString("firstname");
                    String lastname = jsonResponse.getString("lastname");
                    String dob = jsonResponse.getString("dob");
                    String role = jsonResponse.getString("role");
                    String allowaddbalance = jsonResponse.getString("allowaddbalance");
                    String allowreversebalance = jsonResponse.getString("allowreversebalance");
                    String allowrequestpayment = jsonResponse.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonResponse.getString("allowupdatepaymentrequests");
                    String otpstatus = jsonResponse.getString("otpstatus");
                    // Only the SUCCESS path reads apiToken. This token is the one stored in the
                    // session below.
                    String apiToken = jsonResponse.getString("apiToken");
                    String showbackground = jsonResponse.getString("showbackground");
                    String backgroundimagepath = jsonResponse.getString("backgroundimagepath");
                    String clareimps = jsonResponse.getString("enableclareimps");
                    String separatedmrbalance = jsonResponse.getString("separatedmrbalance");
                    String iconpath = jsonResponse.getString("iconpath");
                    String enablemembers = jsonResponse.getString("enablemembers");
                    String aadhaarnumber = jsonResponse.getString("aadhaarnumber");
                    String pancard = jsonResponse.getString("pancard");
                    String gstin = jsonResponse.getString("gstin");
                    String isaadharverified = jsonResponse.getString("isaadharverified");
                    String ispancardverified = jsonResponse.getString("ispancardverified");
                    String isgstinverified = jsonResponse.getString("isgstinverified");
                    String aadhaarfilepath = jsonResponse.getString("aadhaarfilepath");
                    String pancardfilepath = jsonResponse.getString("pancardfilepath");
                    String validateaadharandpan = jsonResponse.getString("validateaadharandpan");
                    String isCustomerMobileVisible = jsonResponse.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonResponse.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonResponse.getString("downlinemasterdistpackage");
                    String distPackage = jsonResponse.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonResponse.getString("downlineretailerpackage");
                    String ekoImps = jsonResponse.getString("enableekoimps");
                    String allowcreatevendor = jsonResponse.getString("allowcreatevendor");
                    String allowcreatedealer = jsonResponse.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonResponse.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonResponse.getString("allowcreatesdealer");
                    String enableinstantpaydmr = jsonResponse.getString("enableinstantpaydmr");
                    String enablepg = jsonResponse.getString("enablepg");
                    String pgminamt = jsonResponse.getString("pgminamt");
                    String pgmaxamt = jsonResponse.getString("pgmaxamt");
                    String upinative = jsonResponse.getString("enableupinative");
                    String credit = jsonResponse.getString("enablecredit");

                    // The notices array is required. Each entry must have message and type keys,
                    // or parsing stops with ERROR.
                    JSONArray jsonArray = jsonResponse.getJSONArray("notices");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject noticeJson = jsonArray.getJSONObject(i);

                        NoticeItem item = new NoticeItem();

                        item.setMessage(noticeJson.getString("message"));
                        item.setType(noticeJson.getString("type"));

                        notices.add(item);
                    }

                    // getString returns the text "null" for a JSON null and the JSON text of an
                    // object otherwise. That is why the string comparison below tells a missing
                    // last recharge from a present one.
                    String lrecharge = jsonResponse.getString("lastrecharge");
                    // Defaults used when there is no last recharge: empty provider and number,
                    // amount 0.0, the text null as date and an empty status message.
                    String lprovider = "";
                    String lnumber = "";
                    String lamount = "0.0";
                    String ldate = "null";
                    String leMsg = "";
                    // For example, "lastrecharge":null keeps the defaults, while an object with
                    // providername, mn, amt, timestamp and status replaces all five values.
                    if (!lrecharge.equals("null")) {
                        // Reassigning jsonResponse to the nested object works only because every
                        // top-level field was already read above.
                        jsonResponse = jsonResponse.getJSONObject("lastrecharge");
                        lprovider = jsonResponse.getString("providername");
                        lnumber = jsonResponse.getString("mn");
                        lamount = jsonResponse.getString("amt");
                        ldate = jsonResponse.getString("timestamp");
                        leMsg = jsonResponse.getString("status");
                    }

                    // A SUCCESS reply is saved only when otpstatus is the text false. With any
                    // other value nothing is stored and the listener is not called.
                    if (otpstatus.equals("false")) {
                        // Writes the whole session in one call, using the action chosen in
                        // sendRequest and the apiToken from this reply. For example, sendRequest
                        // with isLoggedin true and a SUCCESS reply with otpstatus false stores the
                        // session with action login.
                        sessionManager.createLoginSession(context,action, mobile, deviceToken, balance, lastlogin, lastactivity, email, showad, addunitid, apiToken, "hi", firstname, lastname,
                                enablemobile, enablepostpaid,
                                enabledth, enabledatacard,
                                enableelectricity, enablewaterbill, enablegas, enableinsurance, enablemoneyImps,
                                enabledthconnection, enablebusbooking, dob, role, lprovider, lnumber,
                                lamount, ldate, leMsg, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, clareimps, separatedmrbalance, dmrBalance, iconpath, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, "", isCustomerMobileVisible, enabletranservedmr, downlinemasterdistpackage, distPackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, credit, pgminamt, pgmaxamt, upinative);
                        // The cache and the database receive the same freshly built notice list,
                        // replacing what an earlier reply stored.
                        AppCache.notices = notices;
                        sessionManager.saveNotices(AppCache.notices);

                        // The listener is called only after the session and notices are stored, so
                        // it can read them at once.
                        listener.onResult(statuscode, status);
                    }

                } else if (statuscode.equals("LOGINOTP")) {
                    // Reads the same fields as SUCCESS except apiToken, and fails the same way if
                    // any key is missing.
                    String balance = jsonResponse.getString("balance");
                    String dmrBalance = jsonResponse.getString("dmrbalance");
                    String lastlogin = jsonResponse.getString("lastlogin");
                    String lastactivity = jsonResponse.getString("lastactivity");
                    String email = jsonResponse.getString("email");
                    String showad = jsonResponse.getString("showad");
                    String addunitid = jsonResponse.getString("addunitid");
                    String enablemobile = jsonResponse.getString("enablemobile");
                    String enabledth = jsonResponse.getString("enabledth");
                    String enabledatacard = jsonResponse.getString("enabledatacard");
                    String enablepostpaid = jsonResponse.getString("enablepostpaid");
                    String enableelectricity = jsonResponse.getString("enableelectricity");
                    String enablewaterbill = jsonResponse.getString("enablewaterbill");
                    String enablegas = jsonResponse.getString("enablegas");
                    String enableinsurance = jsonResponse.getString("enableinsurance");
                    String enablemoneyImps = jsonResponse.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonResponse.getString("enabledthconnection");
                    String enablebusbooking = jsonResponse.getString("enablebusbooking");
                    String firstname = jsonResponse.getString("firstname");
                    String lastname = jsonResponse.getString("lastname");
                    String dob = jsonResponse.getString("dob");
                    String role = jsonResponse.getString("role");
                    String allowaddbalance = jsonResponse.getString("allowaddbalance");
                    String allowreversebalance = jsonResponse.getString("allowreversebalance");
                    String allowrequestpayment = jsonResponse.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonResponse.getString("allowupdatepaymentrequests");
                    // On this path the session is written only when otpstatus is the text true.
                    // Any other value ends without saving and without a callback.
                    String otpstatus = jsonResponse.getString("otpstatus");
                    String showbackground = jsonResponse.getString("showbackground");
                    String backgroundimagepath = jsonResponse.getString("backgroundimagepath");
                    String clareimps = jsonResponse.getString("enableclareimps");
                    String separatedmrbalance = jsonResponse.getString("separatedmrbalance");
                    String iconpath = jsonResponse.getString("iconpath");
                    String enablemembers = jsonResponse.getString("enablemembers");
                    String aadhaarnumber = jsonResponse.getString("aadhaarnumber");
                    String pancard = jsonResponse.getString("pancard");
                    String gstin = jsonResponse.getString("gstin");
                    String isaadharverified = jsonResponse.getString("isaadharverified");
                    String ispancardverified = jsonResponse.getString("ispancardverified");
                    String isgstinverified = jsonResponse.getString("isgstinverified");
                    String aadhaarfilepath = jsonResponse.getString("aadhaarfilepath");
                    String pancardfilepath = jsonResponse.getString("pancardfilepath");
                    String validateaadharandpan = jsonResponse.getString("validateaadharandpan");
                    String isCustomerMobileVisible = jsonResponse.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonResponse.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonResponse.getString("downlinemasterdistpackage");
                    String distPackage = jsonResponse.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonResponse.getString("downlineretailerpackage");
                    String ekoImps = jsonResponse.getString("enableekoimps");
                    String allowcreatevendor = jsonResponse.getString("allowcreatevendor");
                    String allowcreatedealer = jsonResponse.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonResponse.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonResponse.getString("allowcreatesdealer");
                    String enableinstantpaydmr = jsonResponse.getString("enableinstantpaydmr");
                    String enablepg = jsonResponse.getString("enablepg");
                    String pgminamt = jsonResponse.getString("pgminamt");
                    String pgmaxamt = jsonResponse.getString("pgmaxamt");
                    String upinative = jsonResponse.getString("enableupinative");
                    String credit = jsonResponse.getString("enablecredit");

                    // Notice parsing follows the same rules here. The required message and type
                    // keys throw on absence.
                    JSONArray jsonArray = jsonResponse.getJSONArray("notices");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject noticeJson = jsonArray.getJSONObject(i);

                        NoticeItem item = new NoticeItem();

                        item.setMessage(noticeJson.getString("message"));
                        item.setType(noticeJson.getString("type"));

                        notices.add(item);
                    }

                    String lrecharge = jsonResponse.getString("lastrecharge");
                    String lprovider = "";
                    String lnumber = "";
                    String lamount = "0.0";
                    String ldate = "null";
                    String leMsg = "";
                    // Applies the same JSON null test and defaults as the SUCCESS path.
                    if (!lrecharge.equals("null")) {
                        jsonResponse = jsonResponse.getJSONObject("lastrecharge");
                        lprovider = jsonResponse.getString("providername");
                        lnumber = jsonResponse.getString("mn");
                        lamount = jsonResponse.getString("amt");
                        ldate = jsonResponse.getString("timestamp");
                        leMsg = jsonResponse.getString("status");
                    }

                    if (otpstatus.equals("true")) {
                        // Stores the session with action fixed to logout and the token 0, whatever
                        // isLoggedin was in sendRequest. The profile data is kept, but the stored
                        // state is not the logged-in one.
                        sessionManager.createLoginSession(context,"logout", mobile, deviceToken, balance, lastlogin, lastactivity, email, showad, addunitid, "0", "hi", firstname, lastname,
                                enablemobile, enablepostpaid,
                                enabledth, enabledatacard,
                                enableelectricity, enablewaterbill, enablegas, enableinsurance, enablemoneyImps,
                                enabledthconnection, enablebusbooking, dob, role, lprovider, lnumber,
                                lamount, ldate, leMsg, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, clareimps, separatedmrbalance, dmrBalance, iconpath, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, "", isCustomerMobileVisible, enabletranservedmr, downlinemasterdistpackage, distPackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, credit, pgminamt , pgmaxamt, upinative);
                        // Notices are cached and saved before the listener is told about the
                        // LOGINOTP result.
                        AppCache.notices = notices;
                        sessionManager.saveNotices(AppCache.notices);
                        listener.onResult(statuscode, status);
                    }

                } else if (statuscode.equals("FAILED")) {
                    // FAILED passes the server's code and status text to the listener unchanged,
                    // and no session is written.
                    listener.onResult(statuscode, status);
                } else {
                    // Any unrecognised statuscode reaches the listener as ERROR, still carrying
                    // the server's status message.
                    listener.onResult("ERROR", status);
                }

            } else {
                // Only the literal bodies null, empty and [] reach this branch. Other non-object
                // bodies throw in the JSONObject constructor instead.
                listener.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // Covers parse errors, missing keys and exceptions thrown by the session writes. In
            // every case the caller gets a fixed ERROR message.
            listener.onResult("ERROR", "Something wrong happening!!!");
            // Records only the exception class name with the URL, not the body or the field that
            // failed.
            CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+e.getClass().getName()));
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        // The raw response is logged after every outcome when logging is enabled.
        if(AppConstants.isReady) Log.e(TAG, "Response  :: " + response);
    }

    /**
     * mn, token and isLoggedin are kept in fields for onResponse to use. postParams must be a
     * mutable, non-null map, because the version entry is written into the caller's own map.
     */
    public void sendRequest(ApiResponseListener callback_listener, String mn, String token, boolean isLoggedin, String url, final Map<String, String> postParams) {

        listener = callback_listener;
        // Adds the app version to every profile request, replacing any value the caller put under
        // the same key.
        postParams.put(AppConstants.versionKey, AppConstants.appVersion);
        lastRequest = postParams.toString();

        // These fields are shared by all requests on the single instance. A second call before the
        // first reply arrives changes what the first reply stores.
        mobile = mn;
        deviceToken = token;
        isLogin = isLoggedin;

        // action follows isLoggedin, so the SUCCESS path stores login or logout accordingly.
        if (isLogin) {
            action = "login";
        } else {
            action = "logout";
        }

        Request<String> stringRequest = new FormRequest(url, postParams, this, this);

        if(AppConstants.isReady) Log.e(TAG, url.toString() + postParams.toString());
        // This overwrites the value stored a few lines above, so the field ends as the URL
        // followed by the full parameter text.
        lastRequest = url.toString() + postParams.toString();
        requestUrl = url;
        // 300000 ms is a five-minute timeout. With 0 retries and a 0.0 multiplier the request is
        // tried once, then fails into onErrorResponse.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(300000, 0, 0.0F));

        // The result arrives asynchronously through onResponse or onErrorResponse, so callers must
        // wait for the listener rather than read fields right after this call.
        requestQueue.add(stringRequest);
    }

}
