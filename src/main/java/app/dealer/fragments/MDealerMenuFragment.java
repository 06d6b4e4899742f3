/*
 * Builds a menu of app screens and opens the screen for whichever entry the user taps. onCreate
 * creates the DatabaseHelper session. onCreateView reads that session's flags to decide which
 * optional entries join the list: DMR, outstandings and payment requests. The finished list is
 * stored in the static AppCache.menuItems and shown through MenuAdapter in a RecyclerView. When a
 * row is tapped, the touch listener looks its position up in that same static list to read the
 * entry's id. The id, not the position, picks the activity to start, so hiding entries never
 * changes which screen an entry opens; logout instead clears the login details and finishes the
 * host activity.
 */
package app.dealer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.AboutUsActivity;
import com.fullexpressrech.activity.AccountFillsActivity;
import com.fullexpressrech.activity.BankDetailsActivity;
import com.fullexpressrech.activity.ChangePasswordActivity;
import com.fullexpressrech.activity.ContactUsActivity;
import com.fullexpressrech.activity.DMRAccountFillsActivity;
import com.fullexpressrech.activity.DMRHistoryActivity;
import com.fullexpressrech.activity.DownActivity;
import com.fullexpressrech.activity.DownlineOutActivity;
import com.fullexpressrech.activity.ExpandableSocialListViewActivity;
import com.fullexpressrech.activity.FeedbackActivity;
import com.fullexpressrech.activity.HistoryActivity;
import com.fullexpressrech.activity.MDealerPanelActivity;
import com.fullexpressrech.activity.MainProfileActivity;
import com.fullexpressrech.activity.NotificationsActivity;
import com.fullexpressrech.activity.OutActivity;
import com.fullexpressrech.activity.PaymentRequestActivity;
import com.fullexpressrech.activity.ProfileActivity;
import com.fullexpressrech.activity.TransactionActivity;
import com.fullexpressrech.activity.UserPaymentRequestActivity;
import com.fullexpressrech.activity.ViewBillActivity;

import java.util.ArrayList;
import java.util.List;

import app.billing.MenuItem;
import app.config.AppConstants;
import app.user.list.MenuAdapter;
import cache.AppCache;
import app.ui.RecyclerTouchListener;
import database.DatabaseHelper;

public class MDealerMenuFragment extends Fragment {

    public MenuAdapter menuAdapter;
    public RecyclerView menuList;
    /**
     * Read while building the list and again inside the click handler, so it must be set before onCreateView
     * runs.
     */
    public DatabaseHelper session;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The keyboard-hidden mode is set on the host window before super.onCreate; getActivity()
        // is already non-null here because a fragment is attached before onCreate runs.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // each entry: id, icon glyph, title
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        // Ids are fixed per feature and do not follow list order: 21 and 22 sit after 5, and 18
        // sits before 14. Position 0 is always this panel entry because it is added first and
        // unconditionally.
        menuItems.add(new MenuItem(0, "\uf007", AppConstants.masterDistributorPanelName));
        menuItems.add(new MenuItem(1, "\uf1da", AppConstants.rechargeHistoryTitle));
        // A flag shows its entry only when the stored value equals exactly "true"; any other
        // string, such as "TRUE" or "1", hides it. The DMR flag is read again for id 8, so both
        // DMR entries follow the same setting.
        if (session.getDmrEnabled().equals("true")) {
            menuItems.add(new MenuItem(2, "\uf1da", AppConstants.dmrHistoryTitle));
        }
        menuItems.add(new MenuItem(3, "\uf022", AppConstants.downlineTransactionHistoryTitle));
        menuItems.add(new MenuItem(4, "\uf002", AppConstants.transactionSearchTitle));
        menuItems.add(new MenuItem(5, "\uf0a4", AppConstants.rechargeCommissionTitle));
        // One flag adds two entries at once, ids 21 and 22, directly after the commission entry.
        if (session.getOutstandingEnabled().equals("true")) {
            menuItems.add(new MenuItem(21, "\uf073", AppConstants.myOutstandingsTitle));
            menuItems.add(new MenuItem(22, "\uf080", AppConstants.downlineOutstandingsTitle));
        }
        menuItems.add(new MenuItem(6, "\uf19c", AppConstants.bankDetailsTitle));
        menuItems.add(new MenuItem(7, "\uf15d", AppConstants.accountFillsTitle));
        if (session.getDmrEnabled().equals("true")) {
            menuItems.add(new MenuItem(8, "\uf15d", AppConstants.dmrAccountFillsTitle));
        }
        // Ids 9 and 10 have separate flags, so either can appear without the other.
        if(session.getPaymentRequestEnabled().equals("true")) {
            menuItems.add(new MenuItem(9, "\uf0b1", AppConstants.paymentRequestTitle));
        }
        if(session.getUserPaymentRequestEnabled().equals("true")) {
            menuItems.add(new MenuItem(10, "\uf007", AppConstants.userPaymentRequestTitle));
        }
        menuItems.add(new MenuItem(11, "\uf0f6", AppConstants.viewBillTitle));
        menuItems.add(new MenuItem(12, "\uf21b", AppConstants.profileTitle));
        menuItems.add(new MenuItem(13, "\uf084", AppConstants.changePasswordTitle));
        menuItems.add(new MenuItem(18, "\uf0f3", AppConstants.notificationsTitle));
        menuItems.add(new MenuItem(14, "\uf0c0", AppConstants.contactUsTitle));
        menuItems.add(new MenuItem(15, "\uf05a", AppConstants.aboutUsTitle));
        menuItems.add(new MenuItem(16, "\uf1e0", AppConstants.shareFeedbackTitle));
        menuItems.add(new MenuItem(17, "\uf08b", AppConstants.logoutTitle));

        // The list is stored in the static cache because the click handler reads
        // AppCache.menuItems at tap time. SDealerMenuFragment writes the same static, so taps are
        // resolved against whichever list was built most recently.
        AppCache.menuItems = menuItems;

        if(AppCache.menuItems.size() > 0) {
            View layout = inflater.inflate(R.layout.tablist, container, false);

            menuList = layout.findViewById(R.id.more_list);
            menuAdapter = new MenuAdapter(getActivity(), AppCache.menuItems);
            // Declares that changes to the adapter's content do not alter the RecyclerView's own
            // size, so it can skip re-measuring itself for such changes.
            menuList.setHasFixedSize(true);
            LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            menuList.setLayoutManager(viewManager);
            menuList.setItemAnimator(itemAnimator);
            menuList.setAdapter(menuAdapter);

            // RecyclerTouchListener turns a tap on a row into onItemClick with that row's
            // position. The position indexes AppCache.menuItems, which matches the adapter's list
            // as long as nothing else reassigns the static in between.
            menuList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), menuList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // use to determine which tab is selected from the list
                    int id = AppCache.menuItems.get(position).getId();
                    // For example, with DMR off and outstandings on, the list runs 0, 1, 3, 4, 5,
                    // 21, 22, 6, and so on. A tap at position 2 then reads id 3 and opens
                    // DownActivity, and a tap at position 5 reads id 21 and opens OutActivity.
                    if (id == 0) {
                        startActivity(new Intent(getActivity(), MDealerPanelActivity.class));
                    } else if (id == 1) {
                        startActivity(new Intent(getActivity(), HistoryActivity.class));
                    } else if (id == 2) {
                        startActivity(new Intent(getActivity(), DMRHistoryActivity.class));
                    } else if (id == 3) {
                        startActivity(new Intent(getActivity(), DownActivity.class));
                    } else if (id == 4) {
                        startActivity(new Intent(getActivity(), TransactionActivity.class));
                    } else if (id == 5) {
                        startActivity(new Intent(getActivity(), ExpandableSocialListViewActivity.class));
                    } else if (id == 6) {
                        startActivity(new Intent(getActivity(), BankDetailsActivity.class));
                    } else if (id == 7) {
                        startActivity(new Intent(getActivity(), AccountFillsActivity.class));
                    } else if (id == 8) {
                        startActivity(new Intent(getActivity(), DMRAccountFillsActivity.class));
                    } else if(id == 9) {
                        startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                    } else if(id == 10) {
                        startActivity(new Intent(getActivity(), UserPaymentRequestActivity.class));
                    } else if (id == 11) {
                        startActivity(new Intent(getActivity(), ViewBillActivity.class));
                    } else if (id == 12) {
                        // ProfileActivity opens only when both profile flags are exactly "true".
                        // If either differs, for example a status of "true" with details of
                        // "false", MainProfileActivity opens instead.
                        if(session.getProfileStatus().equals("true") && session.getProfileDetailsStatus().equals("true")) {
                            startActivity(new Intent(getActivity(), ProfileActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), MainProfileActivity.class));
                        }
                    } else if (id == 13) {
                        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                    } else if (id == 14) {
                        startActivity(new Intent(getActivity(), ContactUsActivity.class));
                    } else if (id == 15) {
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                    } else if (id == 16) {
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    } else if (id == 17) {
                        // Logout writes the logout action with zero padding into the login fields,
                        // then finishes the host activity. The early return skips the slide
                        // transition, because no new activity was started.
                        session.setLoginDetails(AppConstants.logoutAction, AppConstants.zeroPadding, AppConstants.zeroPadding);
                        getActivity().finish();
                        return;
                    } else if (id == 18) {
                        startActivity(new Intent(getActivity(), NotificationsActivity.class));
                    } else if (id == 21) {
                        startActivity(new Intent(getActivity(), OutActivity.class));
                    } else if (id == 22) {
                        startActivity(new Intent(getActivity(), DownlineOutActivity.class));
                    } else {
                        // An unknown id starts nothing, and returning here also keeps the
                        // transition below from running.
                        return;
                    }
                    // This is reached only after one of the startActivity branches above, and the
                    // override applies to the activity start that just happened.
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

                // Long presses are delivered by the listener but do nothing.
                @Override
                public void onItemLongClick(View view, int position) {
                }
                }));

            // The list layout is returned when the cache holds entries; fragment_account below is
            // inflated only when it is empty.
            return layout;
        } else {
            View layout = inflater.inflate(R.layout.fragment_account, container, false);
            return layout;
        }
    }
}
