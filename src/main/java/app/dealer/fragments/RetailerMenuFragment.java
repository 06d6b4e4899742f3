/*
 * Builds the retailer's scrolling menu and sends taps to screens. onCreate hides the soft keyboard
 * and creates a DatabaseHelper. onCreateView uses that helper's feature flags to choose the
 * entries, writes the list into the static AppCache.menuItems, and shows it through MenuAdapter in
 * a RecyclerView. At tap time the position is looked up in the cached list to get the entry id,
 * and the id picks an activity or triggers logout. The ids use their own numbering, so the same
 * number can mean a different screen than in the other menu fragments.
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
import com.fullexpressrech.activity.ExpandableSocialListViewActivity;
import com.fullexpressrech.activity.FeedbackActivity;
import com.fullexpressrech.activity.HistoryActivity;
import com.fullexpressrech.activity.MainProfileActivity;
import com.fullexpressrech.activity.NotificationsActivity;
import com.fullexpressrech.activity.OutActivity;
import com.fullexpressrech.activity.PaymentRequestActivity;
import com.fullexpressrech.activity.ProfileActivity;
import com.fullexpressrech.activity.TransactionActivity;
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
 * Fragment showing one vertical menu list, rebuilt from the current flags each time its view is
 * created.
 */
public class RetailerMenuFragment extends Fragment {

    /**
     * Set in onCreate before any view exists, so the flag checks in onCreateView and in the
     * profile branch can rely on it.
     */
    public DatabaseHelper session;

    public MenuAdapter adapter;
    /**
     * Replaced, together with adapter, on every onCreateView.
     */
    public RecyclerView menuList;

    /**
     * Hides the soft keyboard for the host window and then opens the settings helper;
     * getActivity() is non-null here because onCreate runs only on an attached fragment.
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
     * Builds the entry list, stores it in AppCache, inflates tablist and attaches the tap handler.
     * An entry's position depends on which flags are on, but its id does not, and the handler
     * relies only on the id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Build the menu list for this fragment
        List<MenuItem> items = new ArrayList<>();

        // Here id 0 is recharge history. With DMR off and outstanding and payment request on, the
        // ids run 0, 2, 3, 21, 4, 5, 6, 8 and so on, so position 3 holds id 21 and opens
        // OutActivity.
        items.add(new MenuItem(0,"\uf1da",AppConstants.rechargeHistoryTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(1,"\uf1da",AppConstants.dmrHistoryTitle)); }
        items.add(new MenuItem(2,"\uf002",AppConstants.transactionSearchTitle));
        // Optional entries appear only when their getter returns exactly "true"; a case-sensitive
        // equals rejects any other spelling.
        items.add(new MenuItem(3,"\uf0a4", AppConstants.rechargeCommissionTitle));
        // Show Outstanding if activated
        if (session.getOutstandingEnabled().equals("true")) { items.add(new MenuItem(21,"\uf073", AppConstants.myOutstandingsTitle)); }
        // This menu has a single outstanding entry, id 21, placed after the commission entry.
        items.add(new MenuItem(4,"\uf19c",AppConstants.bankDetailsTitle));
        // Show Payment Request if activated
        if (session.getPaymentRequestEnabled().equals("true")) { items.add(new MenuItem(5, "\uf0b1", AppConstants.paymentRequestTitle)); }
        // The payment request entry, id 5, sits before account fills, id 6, matching their id
        // order here.
        items.add(new MenuItem(6,"\uf15d",AppConstants.accountFillsTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(7,"\uf15d",AppConstants.dmrAccountFillsTitle)); }
        // The second DMR entry reuses the DMR flag, so DMR history and DMR account fills are shown
        // or hidden as a pair.
        items.add(new MenuItem(8,"\uf0f6",AppConstants.viewBillTitle));
        items.add(new MenuItem(9,"\uf21b",AppConstants.profileTitle));
        items.add(new MenuItem(10,"\uf084",AppConstants.changePasswordTitle));
        // Notifications has id 15 but is listed before id 11, so the order of the add calls sets
        // display order.
        items.add(new MenuItem(15,"\uf0f3",AppConstants.notificationsTitle));
        items.add(new MenuItem(11,"\uf0c0", AppConstants.contactUsTitle));
        items.add(new MenuItem(12,"\uf05a", AppConstants.aboutUsTitle));
        items.add(new MenuItem(13,"\uf1e0",AppConstants.shareFeedbackTitle));
        items.add(new MenuItem(14,"\uf08b",AppConstants.logoutTitle));

        // The adapter and the tap handler both take the list from this static field; the handler
        // reads it when a tap happens, so positions map onto the list stored here most recently.
        AppCache.menuItems = items;

        View rootView;

        if (items.size() > 0) {
            /** Using the RecyclerView standard */
            rootView = inflater.inflate(R.layout.tablist, container, false);

            menuList = rootView.findViewById(R.id.more_list);

            adapter = new MenuAdapter(getActivity(), AppCache.menuItems);
            // The list's size does not depend on its contents, so RecyclerView can skip a full
            // relayout when the items change.
            menuList.setHasFixedSize(true);

            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            // Rows are stacked vertically; RecyclerView places no rows until a layout manager is
            // set.
            menuList.setLayoutManager(mLayoutManager);
            menuList.setItemAnimator(new DefaultItemAnimator());

            menuList.setAdapter(adapter);

            menuList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), menuList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Converts the tapped row into its entry id; position 0 is always id 0, since
                    // recharge history is added first and unconditionally.
                    int id = AppCache.menuItems.get(position).getId();

                    // Every launching branch calls overridePendingTransition straight after
                    // startActivity, so the opening uses abc_anim_android_rl and abc_anim instead
                    // of the default animation.
                    if (id == 0) {
                        startActivity(new Intent(getActivity(), HistoryActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 1) {
                        startActivity(new Intent(getActivity(), DMRHistoryActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 2) {
                        startActivity(new Intent(getActivity(), TransactionActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 3) {
                        startActivity(new Intent(getActivity(), ExpandableSocialListViewActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 4) {
                        startActivity(new Intent(getActivity(), BankDetailsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 5) {
                        startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 6) {
                        startActivity(new Intent(getActivity(), AccountFillsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 7) {
                        startActivity(new Intent(getActivity(), DMRAccountFillsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 8) {
                        startActivity(new Intent(getActivity(), ViewBillActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 9) {
                        // The full ProfileActivity needs both profile flags to equal "true";
                        // otherwise the user is sent to MainProfileActivity.
                        if (session.getProfileStatus().equals("true") && session.getProfileDetailsStatus().equals("true")) {
                            startActivity(new Intent(getActivity(), ProfileActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else {
                            startActivity(new Intent(getActivity(), MainProfileActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    }
                    else if (id == 10) {
                        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 11) {
                        startActivity(new Intent(getActivity(), ContactUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 12) {
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 13) {
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 14) {
                        // Logout records the logout action with zeroPadding for both remaining
                        // values and finishes the host activity without starting another screen.
                        session.setLoginDetails(AppConstants.logoutAction, AppConstants.zeroPadding, AppConstants.zeroPadding);
                        getActivity().finish();
                    }
                    else if (id == 15) {
                        startActivity(new Intent(getActivity(), NotificationsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 21) {
                        // Reachable only when the outstanding flag was "true" as the list was
                        // built.
                        startActivity(new Intent(getActivity(), OutActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                }

                // Long presses are received but ignored.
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
