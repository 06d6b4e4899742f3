/*
 * Builds the dealer's scrolling menu and routes taps to screens. onCreate hides the soft keyboard
 * and opens a DatabaseHelper. onCreateView then reads feature flags from that helper to decide
 * which MenuItem entries appear, stores the finished list in the static AppCache.menuItems, and
 * binds the list to a RecyclerView through MenuAdapter. A tap gives a list position; the position
 * is turned into the entry's fixed id through AppCache.menuItems, and the id into an activity
 * launch or a logout.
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
import com.fullexpressrech.activity.DealerPanelActivity;
import com.fullexpressrech.activity.DownActivity;
import com.fullexpressrech.activity.DownlineOutActivity;
import com.fullexpressrech.activity.ExpandableSocialListViewActivity;
import com.fullexpressrech.activity.FeedbackActivity;
import com.fullexpressrech.activity.HistoryActivity;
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
import cache.AppCache;
import app.config.AppConstants;
import database.DatabaseHelper;
import app.ui.RecyclerTouchListener;
import app.user.list.MenuAdapter;

/**
 * Fragment whose only view is a vertical menu list; the entries are rebuilt on every onCreateView,
 * so flag changes show up the next time the view is created.
 */
public class DealerMenuFragment extends Fragment {

    /**
     * Created in onCreate and read by both onCreateView and the tap handler, so it must exist
     * before the view is built, which the fragment lifecycle order ensures.
     */
    public DatabaseHelper session;

    public MenuAdapter adapter;
    /**
     * Reassigned, along with adapter, each time onCreateView inflates the tablist layout.
     */
    public RecyclerView menuList;

    /**
     * Keeps the soft keyboard hidden for the host window, then creates the settings helper. The
     * window call goes through getActivity(), so it relies on the fragment being attached, which
     * holds once onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /** Hide virtual keyboard on fragment */
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        session = new DatabaseHelper(getActivity());
    }

    /**
     * Assembles the menu in display order, publishes it, inflates the list and wires the tap
     * handler. Each MenuItem gets an id, an icon glyph string and a title. The handler switches on
     * the id, so an entry can move or be hidden without changing the handler as long as its id
     * stays the same.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Build the menu list for this fragment
        List<MenuItem> items = new ArrayList<>();

        // Ids are not positions. With DMR off and outstandings on, the list runs ids 0, 1, 3, 4,
        // 5, 21, 22, 6, 7 and so on, so a tap on position 2 reaches id 3 and opens DownActivity.
        items.add(new MenuItem(0,"\uf007",AppConstants.distributorPanelName));
        // Each optional entry below is added only when its flag getter returns exactly "true";
        // String.equals is case-sensitive, so "True" or "1" leaves the entry out.
        items.add(new MenuItem(1,"\uf1da",AppConstants.rechargeHistoryTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(2,"\uf1da",AppConstants.dmrHistoryTitle)); }
        items.add(new MenuItem(3,"\uf022",AppConstants.downlineTransactionHistoryTitle));
        items.add(new MenuItem(4,"\uf002",AppConstants.transactionSearchTitle));
        items.add(new MenuItem(5,"\uf0a4",AppConstants.rechargeCommissionTitle));
        // Show Outstanding if activated
        if (session.getOutstandingEnabled().equals("true")) {
            // Both outstanding entries hang on one flag, so they appear or vanish together,
            // between ids 5 and 6.
            items.add(new MenuItem(21,"\uf073", AppConstants.myOutstandingsTitle));
            items.add(new MenuItem(22,"\uf080", AppConstants.downlineOutstandingsTitle));
        }
        items.add(new MenuItem(6,"\uf19c",AppConstants.bankDetailsTitle));
        items.add(new MenuItem(7,"\uf15d",AppConstants.accountFillsTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(8,"\uf15d",AppConstants.dmrAccountFillsTitle)); }
        // Show Payment Request if activated
        if (session.getPaymentRequestEnabled().equals("true")) { items.add(new MenuItem(9, "\uf0b1", AppConstants.paymentRequestTitle)); }
        // Show User Payment Request if activated
        if (session.getUserPaymentRequestEnabled().equals("true")) { items.add(new MenuItem(10, "\uf007", AppConstants.userPaymentRequestTitle)); }
        // Id 8 uses the same DMR flag as id 2, so both DMR entries show or hide together; the two
        // payment request entries each have their own flag.
        items.add(new MenuItem(11,"\uf0f6",AppConstants.viewBillTitle));
        items.add(new MenuItem(12,"\uf21b",AppConstants.profileTitle));
        items.add(new MenuItem(13,"\uf084",AppConstants.changePasswordTitle));
        // Id 18 is listed before id 14, so list order is set by the order of these add calls, not
        // by the ids.
        items.add(new MenuItem(18,"\uf0f3",AppConstants.notificationsTitle));
        items.add(new MenuItem(14,"\uf0c0",AppConstants.contactUsTitle));
        items.add(new MenuItem(15,"\uf05a",AppConstants.aboutUsTitle));
        items.add(new MenuItem(16,"\uf1e0",AppConstants.shareFeedbackTitle));
        items.add(new MenuItem(17,"\uf08b",AppConstants.logoutTitle));

        // MenuAdapter receives this same list, and the tap handler reads AppCache.menuItems again
        // at tap time, so a tapped position resolves against whichever list was stored here most
        // recently.
        AppCache.menuItems = items;

        View rootView;

        if (items.size() > 0) {
            /** Using the RecyclerView standard */
            rootView = inflater.inflate(R.layout.tablist, container, false);

            menuList = rootView.findViewById(R.id.more_list);

            adapter = new MenuAdapter(getActivity(), AppCache.menuItems);
            // Lets RecyclerView skip a full relayout when the adapter's contents change.
            menuList.setHasFixedSize(true);

            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            // Without a layout manager, RecyclerView lays out no rows; this one stacks the entries
            // vertically, one per row.
            menuList.setLayoutManager(mLayoutManager);
            menuList.setItemAnimator(new DefaultItemAnimator());

            menuList.setAdapter(adapter);

            // RecyclerTouchListener is given menuList and reports the position of the tapped row
            // to the ClickListener below.
            menuList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), menuList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Position 0 always gives id 0, because the panel entry is added first and
                    // unconditionally.
                    int id = AppCache.menuItems.get(position).getId();

                    // Each launch is followed at once by overridePendingTransition, which replaces
                    // the default animation with abc_anim_android_rl for the entering screen and
                    // abc_anim for the leaving one.
                    if (id == 0) {
                        startActivity(new Intent(getActivity(), DealerPanelActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 1) {
                        startActivity(new Intent(getActivity(), HistoryActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 2) {
                        startActivity(new Intent(getActivity(), DMRHistoryActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 3) {
                        startActivity(new Intent(getActivity(), DownActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 4) {
                        startActivity(new Intent(getActivity(), TransactionActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 5) {
                        startActivity(new Intent(getActivity(), ExpandableSocialListViewActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 6) {
                        startActivity(new Intent(getActivity(), BankDetailsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 7) {
                        startActivity(new Intent(getActivity(), AccountFillsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 8) {
                        startActivity(new Intent(getActivity(), DMRAccountFillsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 9) {
                        startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 10) {
                        startActivity(new Intent(getActivity(), UserPaymentRequestActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 11) {
                        startActivity(new Intent(getActivity(), ViewBillActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 12) {
                        // ProfileActivity opens only when both the profile status and the profile
                        // details status equal "true"; if either differs, MainProfileActivity
                        // opens instead.
                        if (session.getProfileStatus().equals("true") && session.getProfileDetailsStatus().equals("true")) {
                            startActivity(new Intent(getActivity(), ProfileActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else {
                            startActivity(new Intent(getActivity(), MainProfileActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    }
                    else if (id == 13) {
                        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 14) {
                        startActivity(new Intent(getActivity(), ContactUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 15) {
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 16) {
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 17) {
                        // Logout stores the logout action with zeroPadding in the other two login
                        // fields and then finishes the host activity; it starts no screen and
                        // overrides no transition.
                        session.setLoginDetails(AppConstants.logoutAction, AppConstants.zeroPadding, AppConstants.zeroPadding);
                        getActivity().finish();
                    }
                    else if (id == 18) {
                        startActivity(new Intent(getActivity(), NotificationsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 21) {
                        // Ids 21 and 22 can only be tapped if the outstanding flag was "true" when
                        // the list was built.
                        startActivity(new Intent(getActivity(), OutActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 22) {
                        startActivity(new Intent(getActivity(), DownlineOutActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                }

                // Long presses reach the listener but do nothing.
                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        } else {
            /** Fallback layout when there is no menu */
            rootView = inflater.inflate(R.layout.fragment_account, container, false);
        }

        return rootView;
    }

}
