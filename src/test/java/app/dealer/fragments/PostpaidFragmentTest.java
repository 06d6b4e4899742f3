/*
 * Tests the main screen's recharge tabs and its postpaid form against the test server. open stores
 * a session, starts MainActivity, waits for the form data, and finds the PostpaidFragment. Most
 * tests then type a number, let the operator lookup settle, fill the number and amount, and click
 * Recharge, which shows a confirm dialog; confirm presses it and waits for the reply's dialog.
 * Results are read from that dialog, the form's fields, the session store, and the transactions
 * the server recorded.
 */
package app.dealer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.StandIn;
import app.config.AppConstants;
import cache.AppCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import database.DatabaseHelper;

/**
 * The recharge tabs, and the postpaid form against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PostpaidFragmentTest {
    /**
     * main and form are set by show() and read by the helpers below.
     */
    public MainActivity main;
    public PostpaidFragment form;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    public void open(String uid) throws Exception {
        StandIn.session(uid);
        show();
    }

    public void show() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The form's data has arrived once AppCache.formFields is set.
        StandIn.await(() -> AppCache.formFields != null);
        // If more than one PostpaidFragment is attached, the last one in the manager's list is
        // used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PostpaidFragment) {
                form = (PostpaidFragment) fragment;
            }
        }
        // The first digit typed rebuilds the operator list from the loaded operators.
        form.numberEditText.setText("9");
    }

    /**
     * Each operator name is followed by ", ", so the expected strings end with that separator.
     */
    public String operators() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < form.operatorSpinner.getAdapter().getCount(); i++) {
            names.append(((app.billing.OperatorItem) form.operatorSpinner.getAdapter().getItem(i)).getName()).append(", ");
        }
        return names.toString();
    }

    public void fill(String number, String amount) {
        form.numberEditText.setText(number);
        form.amountEditText.setText(amount);
        // Clicking Recharge checks the fields and, when they pass, shows a confirm dialog titled
        // with the operator.
        form.rootView.findViewById(R.id.recharge).performClick();
    }

    public void confirm() throws Exception {
        SweetAlertDialog confirm = StandIn.dialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // dialog() skips progress dialogs, so this waits until a new message dialog, the reply's,
        // replaces the confirm.
        StandIn.await(() -> StandIn.dialog() != confirm);
    }

    public JsonObject lastTransaction() {
        JsonArray transactions = StandIn.server.data.getAsJsonArray("transactions");
        // The newest entry is the one the recharge just recorded.
        return transactions.get(transactions.size() - 1).getAsJsonObject();
    }

    @Test
    public void showsATabForEachEnabledRechargeType() throws Exception {
        DatabaseHelper session = StandIn.session("9000000004");
        // DTH is stored as "TRUE" and gets no tab, so only the exact string "true" turns a tab on.
        // Water Bill and Insurance are the fixed titles of the two custom tabs.
        session.saveAll(new String[]{"enableelectricity", "enablewaterbill", "enableinsurance", "enabledth"},
                new String[]{"true", "true", "true", "TRUE"});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Prepaid Electricity Gas Water Bill Insurance", com.fullexpressrech.activity.LoginActivityTest.tabs(main));
        // Starting the main screen also initialises the image loader.
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aConfirmedRechargeShowsTheServersSuccess() throws Exception {
        open("9876543210");
        // On a phone the form scrolls within its tab until the Recharge button shows whole.
        ((ViewPager) main.findViewById(R.id.viewpagerrecharge)).setCurrentItem(1, false);
        View recharge = form.rootView.findViewById(R.id.recharge);
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) form.rootView).getChildAt(0);
        Rect shown = new Rect();
        StandIn.await(() -> {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            return recharge.getGlobalVisibleRect(shown) && shown.height() == recharge.getHeight();
        });
        // The marquee shows the notices that were stored with the session.
        assertTrue(form.marqueeText.getText().toString().startsWith("Welcome to the recharge portal"));
        // Four digits start an operator lookup, and the server answers "AP" for 9876.
        form.numberEditText.setText("9876");
        StandIn.await(() -> "AP".equals(form.operatorCode));

        fill("9876543210", "100");
        // The confirm dialog is titled with the operator's name and reads "number = amount".
        assertEquals("Airtel Postpaid", StandIn.dialog().getTitleText());
        assertEquals("9876543210 = 100", StandIn.dialog().getContentText());
        confirm();

        assertEquals("SUCCESS", StandIn.dialog().getTitleText());
        assertTrue(StandIn.dialog().getContentText().contains("successful. Balance \u20B9 400.00"));
        // A successful recharge stores the server's transaction id in the session.
        assertEquals("5001", new DatabaseHelper(main).get("lasttransactionid"));
        // After success the number is cleared, and the operator list returns to its placeholder
        // followed by the full list.
        assertEquals("", form.numberEditText.getText().toString());
        assertEquals("--Select Operator--, Airtel Postpaid, Vodafone Postpaid, ", operators());
    }

    @Test
    public void theFourthDigitLooksUpTheOperatorAndFewerRestoreTheList() throws Exception {
        open("9876543210");
        // For "9822" the lookup gives "VP", and the list puts Vodafone first and drops the
        // placeholder.
        form.numberEditText.setText("9822");
        StandIn.await(() -> "VP".equals(form.operatorCode));
        assertEquals("Vodafone Postpaid, Airtel Postpaid, ", operators());

        // Fewer than four digits bring back the placeholder and the original order, where position
        // 1 is Airtel with code "AP".
        form.numberEditText.setText("98");
        assertEquals("--Select Operator--, Airtel Postpaid, Vodafone Postpaid, ", operators());
        form.operatorSpinner.getOnItemSelectedListener().onItemSelected(form.operatorSpinner, null, 1, 1);
        assertEquals("AP", form.operatorCode);
    }

    @Test
    public void eachMissingFieldShowsItsError() throws Exception {
        open("9876543210");
        // Position 0 is the placeholder, so no operator is selected.
        form.operatorSpinner.getOnItemSelectedListener().onItemSelected(form.operatorSpinner, null, 0, 0);

        // The checks run in order: number, then amount, where a blank " " counts as empty, then
        // the operator, which is reported in a dialog.
        fill("", "100");
        assertEquals("Enter the number", form.postpaidNumberLayout.getError().toString());
        fill("9876543210", " ");
        assertEquals("Enter the amount", form.amountLayout.getError().toString());
        fill("9876543210", "100");
        assertEquals("Please select an operator", StandIn.dialog().getContentText());
    }

    @Test
    public void withNoOperatorsLoadedRechargeAsksForAnOperator() throws Exception {
        StandIn.session("9876543210");
        // The server now returns no operators, so the form loads none and the list cannot offer
        // one.
        StandIn.server.data.add("operators", new JsonArray());
        show();

        fill("9876543210", "100");
        // The dialog may appear only after the looper runs, hence the wait.
        StandIn.await(() -> StandIn.dialog() != null);
        assertEquals("Please select an operator", StandIn.dialog().getContentText());
    }

    @Test
    public void aNumberWithADashSendsItsSecondPartAndCancelClearsTheForm() throws Exception {
        open("9876543210");
        // Selects Airtel and fills the account field, which is sent as field2.
        form.operatorSpinner.getOnItemSelectedListener().onItemSelected(form.operatorSpinner, null, 1, 1);
        form.acNumberEditText.setText("ACC-1");

        fill("1234-5678", "50");
        confirm();

        // "1234-5678" is split at the dash: mn gets "5678", field1 gets "1234", and field2 gets
        // "ACC-1".
        assertEquals("5678 1234 ACC-1", lastTransaction().get("mn").getAsString() + " "
                + lastTransaction().get("field1").getAsString() + " " + lastTransaction().get("field2").getAsString());
        // The successful recharge reset the operator, so it is chosen again.
        form.operatorSpinner.getOnItemSelectedListener().onItemSelected(form.operatorSpinner, null, 1, 1);
        fill("1234-", "50");
        confirm();
        // A dash at the end sends an empty number.
        assertEquals(" 1234", lastTransaction().get("mn").getAsString() + " " + lastTransaction().get("field1").getAsString());
        fill("9876543210", "10");
        // Cancel empties both the number and the amount.
        form.rootView.findViewById(R.id.cancel).performClick();
        assertEquals("", form.numberEditText.getText().toString() + form.amountEditText.getText());
    }

    @Test
    public void aBalanceTooSmallGivesTheServersFailure() throws Exception {
        // This user's balance, 20.00, is below the 100 asked for.
        open("9000000006");
        form.numberEditText.setText("9876");
        StandIn.await(() -> "AP".equals(form.operatorCode));

        fill("9876543210", "100");
        confirm();

        assertEquals("FAILED", StandIn.dialog().getTitleText());
        // The server's failure message is shown as it was sent, with the balance it holds.
        assertEquals("Insufficient balance: \u20B9 20.00", StandIn.dialog().getContentText());
        // After the failed recharge the server's transaction list has three entries.
        assertEquals(3, StandIn.server.data.getAsJsonArray("transactions").size());
    }

    @Test
    public void errorsAndOtherRepliesShowTheOopsDialog() throws Exception {
        open("9876543210");

        // Calls the listener directly: an "ERROR" status shows the given message, and any other
        // status shows a fixed text even with an empty message.
        form.onRechargeResult("ERROR", AppConstants.msgGatewayTimeout, null);
        assertEquals(AppConstants.msgGatewayTimeout, StandIn.dialog().getContentText());
        form.onRechargeResult("ELSE", "", null);
        assertEquals("Server not responding!", StandIn.dialog().getContentText());

        // With no active network, typing a fourth digit shows the connection dialog instead of
        // starting a lookup.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.numberEditText.setText("9876");
        assertEquals("No network connection. Please check your connection and try again.", StandIn.dialog().getContentText());
    }
}
