/*
 * Robolectric tests that open PaymentRequestActivity for a logged-in user, take the
 * RefreshableListFragment from its container and check its payment request rows, deletion and
 * reload, the empty reply, the error dialogs and the no-network path. StandIn.fresh() runs before
 * each test so every test starts from the same server data. open must run first in each test
 * because it sets the list field that rows() and the assertions read.
 */
package app.dealer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.PaymentRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.StandIn;
import cache.AppCache;

/**
 * The user's payment requests: loaded when the screen opens, shown, deleted and reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshableListFragmentTest {
    public RefreshableListFragment list;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    public void open(String uid) {
        StandIn.session(uid);
        // setup() drives the activity through create, start and resume, so the fragment is
        // attached and has started loading by the time it is looked up.
        PaymentRequestActivity activity = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        list = (RefreshableListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public int rows() {
        // This counts adapter items, not laid-out child views, so it stays right even when some
        // rows are not on screen.
        return list.requestList.getAdapter().getItemCount();
    }

    @Test
    public void listsTheUsersPaymentRequests() throws Exception {
        open("9876543210");
        // Loading is asynchronous, so the test waits for both rows to be laid out before reading
        // the first one.
        StandIn.await(() -> list.requestList.getChildCount() == 2);

        assertEquals("\u20B9 1000 | NEFT | State Bank | 2026-12-10 11:00:00 | Wallet | Delete | ",
                StandIn.texts(list.requestList.getChildAt(0)));
    }

    @Test
    public void deletingARequestReloadsTheListWithoutIt() throws Exception {
        open("9876543210");
        StandIn.await(() -> list.requestList.getChildCount() == 2);

        list.requestList.getChildAt(0).findViewById(R.id.request_delete).performClick();
        // Deleting triggers a reload, so the wait is on the adapter count dropping from 2 to 1.
        StandIn.await(() -> rows() == 1);

        assertEquals("12", AppCache.paymentRequests.get(0).getAddress());
        // The server's own array is checked as well, so the row is shown to be deleted on the
        // server, not only hidden.
        assertEquals(2, StandIn.server.data.getAsJsonArray("requests").size());
    }

    @Test
    public void anEmptyReplyShowsAnEmptyList() throws Exception {
        open("9000000004");
        // An empty reply lays out no rows to wait on, so the test waits for the cache to be
        // assigned instead.
        StandIn.await(() -> AppCache.paymentRequests != null);

        assertEquals(0, rows());
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void errorsShowTheirDialogs() throws Exception {
        open("9876543210");

        list.onResult("ERROR", "Internal Server Error");
        assertEquals("Internal Server Error", StandIn.dialog().getContentText());
        // A FAILED result with an empty message shows a fixed fallback text, not the empty string.
        list.onResult("FAILED", "");
        assertEquals("Server not responding!", StandIn.dialog().getContentText());
    }

    @Test
    public void withoutNetworkTheSpinnerStopsAndTheNetworkDialogShows() throws Exception {
        // With no active network info the device reports itself offline before the activity opens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open("9876543210");
        // The spinner is switched on first so the assertion below proves that loadRequests turned
        // it off.
        list.refreshLayout.setRefreshing(true);

        list.loadRequests();

        assertFalse(list.refreshLayout.isRefreshing());
        assertTrue(StandIn.dialog().getContentText().startsWith("No network connection"));
    }
}
