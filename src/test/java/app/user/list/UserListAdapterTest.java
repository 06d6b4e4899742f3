/*
 * Robolectric tests of DealerPanelActivity for a logged-in distributor: its downline rows, the
 * search and filterUsers, the forgot-password dialogs, the visibility flags, the credit/debit
 * screen and paging. open saves one session setting before building the activity, waits for the
 * adapter and its rows, and asserts three users, so every test that calls it starts from that
 * count. The paging test changes static AppConstants values and restores them in finally, because
 * statics outlast a test and would change the later ones.
 */
package app.user.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.CreditandDebitActivity;
import com.fullexpressrech.activity.DealerPanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.StandIn;
import app.config.AppConstants;
import database.DatabaseHelper;

/**
 * A distributor's panel: the downline users, their controls and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListAdapterTest {
    public DatabaseHelper session;
    public DealerPanelActivity panel;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    public void open(String key, String value) throws Exception {
        session = StandIn.session("9000000003");
        // The flag is saved before the activity is built so the adapter reads it while binding the
        // rows.
        session.saveAll(new String[]{key}, new String[]{value});
        panel = Robolectric.buildActivity(DealerPanelActivity.class).setup().get();
        // The adapter is created before the rows arrive, so the wait also needs more than one
        // laid-out row.
        StandIn.await(() -> panel.adapter != null && panel.userList.getChildCount() > 1);
        assertEquals(3, panel.adapter.getItemCount());
    }

    public String row(int position) {
        return StandIn.texts(panel.userList.getChildAt(position));
    }

    public void forgot(String username) throws Exception {
        // The model of the first row is edited directly, so the click validates this username
        // without a rebind.
        panel.adapter.users.get(0).setUsername(username);
        panel.userList.getChildAt(0).findViewById(R.id.liner_forgot).performClick();
    }

    @Test
    public void listsTheDownlineUsersAndTheSearchNarrowsThem() throws Exception {
        open("isusernamemobilenumber", "true");

        assertEquals("9876543210 | Ravi Kumar | 500.00 | 50.00 | Credit / Debit | Forgot Password | ", row(0));
        ((EditText) panel.findViewById(R.id.search)).setText("ASHA");
        assertEquals(1, panel.adapter.getItemCount());
        assertEquals("9000000002", panel.adapter.users.get(0).getUsername());
    }

    @Test
    public void filterMatchesUsernameBalanceOrNameAndEmptyRestoresAll() throws Exception {
        open("isusernamemobilenumber", "true");

        // A balance text finds a user, a digit run found in two usernames keeps two users, and the
        // empty query restores all three.
        panel.adapter.filterUsers("20.00");
        assertEquals("Priya Nair", panel.adapter.users.get(0).getName());
        panel.adapter.filterUsers("0000000");
        assertEquals(2, panel.adapter.getItemCount());
        panel.adapter.filterUsers("");
        assertEquals(3, panel.adapter.getItemCount());
    }

    @Test
    public void forgotPasswordOnAKnownUserShowsTheServersSuccess() throws Exception {
        open("isusernamemobilenumber", "true");
        forgot("9876543210");
        assertEquals("A new password will be sent to this user.", StandIn.dialog().getContentText());

        // The confirm button comes from the SweetAlert library; clicking it sends the request, and
        // the wait ends on the server's Success title.
        StandIn.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StandIn.await(() -> "Success".equals(StandIn.dialog().getTitleText()));

        assertEquals("A new password has been sent to 9876543210", StandIn.dialog().getContentText());
    }

    @Test
    public void forgotPasswordChecksTheUsernameAndReportsFailures() throws Exception {
        open("isusernamemobilenumber", "true");
        // When usernames are mobile numbers, a five-digit name is rejected before any request.
        forgot("98765");
        assertEquals("User Name Not Valid!", StandIn.dialog().getContentText());

        session.saveAll(new String[]{"isusernamemobilenumber"}, new String[]{"false"});
        // With the flag false, only the empty name is rejected locally; the five-digit name goes
        // to the server, which answers not found.
        forgot("");
        assertEquals("User Name Not Valid!", StandIn.dialog().getContentText());
        forgot("98765");
        StandIn.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StandIn.await(() -> "User not found".equals(StandIn.dialog().getContentText()));
        assertEquals("Oops...", StandIn.dialog().getTitleText());

        panel.adapter.onResult("ERROR", AppConstants.msgNotFound);
        assertEquals(AppConstants.msgNotFound, StandIn.dialog().getContentText());
    }

    @Test
    public void theDmrBalanceAndCreditDebitFollowTheirFlags() throws Exception {
        open("allowaddbalance", "false");
        assertEquals(View.VISIBLE, panel.userList.getChildAt(0).findViewById(R.id.list_dmrbalance).getVisibility());
        assertEquals(View.GONE, panel.userList.getChildAt(0).findViewById(R.id.list_add_reverse).getVisibility());

        // notifyDataSetChanged rebinds the rows so the new flag applies; the rebind is laid out
        // later, so the test waits for it.
        session.saveAll(new String[]{"enablemoneytransferimps"}, new String[]{"false"});
        panel.adapter.notifyDataSetChanged();
        StandIn.await(() -> panel.userList.getChildAt(0).findViewById(R.id.list_dmrbalance).getVisibility() == View.GONE);
    }

    @Test
    public void creditDebitOpensItsScreenForTheRowsUser() throws Exception {
        open("allowaddbalance", "true");

        panel.userList.getChildAt(1).findViewById(R.id.list_add_reverse).performClick();

        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(CreditandDebitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9000000002", intent.getStringExtra(AppConstants.usernameKey));
        // resolveActivity shows that the target activity is declared in the manifest.
        assertTrue(panel.getPackageManager().resolveActivity(intent, 0) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void scrollingToTheEndBringsInTheNextPageUntilAShortOne() throws Exception {
        // Two rows a page split the three downline users; an earlier panel has ended its paging.
        AppConstants.defaultLimit = 2;
        AppConstants.isEnabledDefault = false;
        try {
            session = StandIn.session("9000000003");
            panel = Robolectric.buildActivity(DealerPanelActivity.class).setup().get();
            StandIn.await(() -> panel.adapter != null && panel.userList.getChildCount() > 0);
            assertEquals(2, panel.adapter.getItemCount());
            // Scrolling down must be possible, or the scroll below could not reach the end and
            // load the next page.
            assertTrue(panel.userList.canScrollVertically(1));

            panel.userList.scrollBy(0, 10000);
            StandIn.await(() -> panel.adapter.getItemCount() == 3);
            assertEquals("Priya Nair", panel.adapter.users.get(2).getName());

            panel.userList.scrollBy(0, 10000);
            // The page of one was shorter than the limit, so the second scroll requests nothing
            // more and the offset stays at 2.
            assertEquals(2, panel.offset);

            // The search also finds the users of a later page, and clearing it shows them all.
            ((EditText) panel.findViewById(R.id.search)).setText("priya");
            assertEquals(1, panel.adapter.getItemCount());
            ((EditText) panel.findViewById(R.id.search)).setText("");
            assertEquals(3, panel.adapter.getItemCount());
        } finally {
            // These are the values the other tests run with.
            AppConstants.defaultLimit = 20;
            AppConstants.isEnabledDefault = true;
        }
    }
}
