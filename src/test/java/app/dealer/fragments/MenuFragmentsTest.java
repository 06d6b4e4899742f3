/*
 * Tests the main screen's menu for each role against the test server. mainOf logs a user in, turns
 * chosen session flags off and starts MainActivity; opened then taps each row except the last and
 * records which activity the tap started. Each test compares those names, or the menu titles in
 * AppCache, with the expected rows, so the order of rows matters. The last test taps the final row
 * and checks the logged-out session and the next start.
 */
package app.dealer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.LoginActivity;
import com.fullexpressrech.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.StandIn;
import cache.AppCache;
import database.DatabaseHelper;

/**
 * The main screen's menu for each role: its rows by the session's flags, and what a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentsTest {
    /**
     * Holds the current test's session, so the logout test can read what logout stored.
     */
    public DatabaseHelper session;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    public MainActivity mainOf(String uid, String... flagsOff) throws Exception {
        session = StandIn.session(uid);
        for (String flag : flagsOff) {
            // Writes the string "false", the same value that an unset key reads as.
            session.saveAll(new String[]{flag}, new String[]{"false"});
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu fills after the screen starts, so the test runs the looper until the list has
        // drawn at least one row.
        StandIn.await(() -> ((RecyclerView) main.findViewById(R.id.more_list)).getChildCount() > 0);
        return main;
    }

    /** Taps every row but the last (logout) and names the activity each one opened. */
    public static List<String> opened(MainActivity main) throws Exception {
        RecyclerView menu = main.findViewById(R.id.more_list);
        List<String> names = new ArrayList<>();
        // Stops before the last row, which is logout: tapping it would finish the activity.
        for (int position = 0; position < menu.getAdapter().getItemCount() - 1; position++) {
            StandIn.tap(menu, position);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Every row must open its screen with the right-to-left slide animation.
            assertEquals(R.anim.abc_anim_android_rl, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
            assertNotNull("declared in the manifest", main.getPackageManager().resolveActivity(intent, 0));
            // Starts the opened activity with the same intent, so a screen that fails on creation
            // fails the test.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // For example, ".activity.HistoryActivity" loses ".activity." and then "Activity",
            // leaving "History".
            names.add(intent.getComponent().getShortClassName().replace(".activity.", "").replace("Activity", ""));
        }
        // AppCache.menuItems counts the logout row too, hence the minus one.
        assertEquals(AppCache.menuItems.size() - 1, names.size());
        return names;
    }

    public static List<String> titles() {
        List<String> titles = new ArrayList<>();
        AppCache.menuItems.forEach(item -> titles.add(item.getTitle()));
        return titles;
    }

    @Test
    public void userMenuListsItsRowsAndOpensTheirScreens() throws Exception {
        // A plain user gets ten rows: these nine screens, then Logout at index 9.
        MainActivity main = mainOf("9876543210");

        assertEquals(Arrays.asList("History", "BankDetails", "AccountFills", "PaymentRequest", "Profile",
                "ChangePassword", "ContactUs", "AboutUs", "Feedback"), opened(main));
        assertEquals("Logout", titles().get(9));
    }

    @Test
    public void retailerMenuListsItsRowsAndOpensTheirScreens() throws Exception {
        MainActivity main = mainOf("9000000002");

        assertEquals(Arrays.asList("History", "DMRHistory", "Transaction", "ExpandableSocialListView", "BankDetails",
                "AccountFills", "DMRAccountFills", "ViewBill", "MainProfile", "ChangePassword", "Notifications",
                "ContactUs", "AboutUs", "Feedback"), opened(main));
    }

    @Test
    public void dealerMenuListsItsRowsAndOpensTheirScreens() throws Exception {
        MainActivity main = mainOf("9000000003");

        assertEquals(Arrays.asList("DealerPanel", "History", "DMRHistory", "Down", "Transaction",
                "ExpandableSocialListView", "Out", "DownlineOut", "BankDetails", "AccountFills", "DMRAccountFills",
                "PaymentRequest", "UserPaymentRequest", "ViewBill", "MainProfile", "ChangePassword", "Notifications",
                "ContactUs", "AboutUs", "Feedback"), opened(main));
        // The dealer's first row is titled "Distributor Panel" although it opens DealerPanel.
        assertEquals("Distributor Panel", titles().get(0));
    }

    @Test
    public void masterDistributorMenuListsItsRowsAndOpensTheirScreens() throws Exception {
        MainActivity main = mainOf("9000000004");

        assertEquals(Arrays.asList("MDealerPanel", "History", "Down", "Transaction", "ExpandableSocialListView",
                "BankDetails", "AccountFills", "ViewBill", "MainProfile", "ChangePassword", "Notifications",
                "ContactUs", "AboutUs", "Feedback"), opened(main));
        assertEquals("Master Distributor Panel", titles().get(0));
    }

    @Test
    public void superDistributorMenuListsItsRowsAndOpensTheirScreens() throws Exception {
        MainActivity main = mainOf("9000000005");

        // The super distributor's first row opens SDealerPanel, which shows the same list as
        // DealerPanel.
        assertEquals("SDealerPanel", opened(main).get(0));
        assertEquals("Super Distributor Panel", titles().get(0));
    }

    @Test
    public void flagsThatAreOffDropTheirRowsAndTapsStillRouteById() throws Exception {
        // With these three flags off, five rows go away: DMRHistory, Out, DownlineOut,
        // DMRAccountFills and UserPaymentRequest. Each row that remains must still open its own
        // screen at its new position.
        MainActivity main = mainOf("9000000003", "enablemoneytransferimps", "enablecredit", "allowupdatepaymentrequests");

        assertEquals(Arrays.asList("DealerPanel", "History", "Down", "Transaction", "ExpandableSocialListView",
                "BankDetails", "AccountFills", "PaymentRequest", "ViewBill", "MainProfile", "ChangePassword",
                "Notifications", "ContactUs", "AboutUs", "Feedback"), opened(main));
    }

    @Test
    public void profileOpensTheFullProfileOnlyWhenBothChecksAreDone() throws Exception {
        // With the PAN check off, the fifth row opens MainProfile, where a user with both checks
        // done gets Profile.
        MainActivity main = mainOf("9876543210", "ispancardverified");

        assertEquals("MainProfile", opened(main).get(4));
    }

    @Test
    public void logoutEndsTheSessionAndTheNextStartShowsTheLoginForm() throws Exception {
        MainActivity main = mainOf("9000000004");
        RecyclerView menu = main.findViewById(R.id.more_list);

        // The final row is logout.
        StandIn.tap(menu, menu.getAdapter().getItemCount() - 1);

        assertTrue(main.isFinishing());
        // Logout leaves the session's action as "logout" and its token as "00".
        assertEquals("logout", session.getAction());
        assertEquals("00", session.getApiToken());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No started activity means the login screen stays and shows its form instead of moving on
        // to the main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(login.findViewById(R.id.login));
    }
}
