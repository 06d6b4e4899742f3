/*
 * Builds the plain user's scrolling menu and opens screens on tap. onCreate hides the keyboard and
 * creates a DatabaseHelper, whose DMR and payment request flags onCreateView uses to decide which
 * entries to add. The list is stored in the static AppCache.menuItems and displayed by MenuAdapter
 * in a RecyclerView. A tapped position is looked up in that cached list to get the entry id, and
 * the id chooses an activity or logs the user out.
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
import com.fullexpressrech.activity.FeedbackActivity;
import com.fullexpressrech.activity.HistoryActivity;
import com.fullexpressrech.activity.MainProfileActivity;
import com.fullexpressrech.activity.PaymentRequestActivity;
import com.fullexpressrech.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import app.billing.MenuItem;
import cache.AppCache;
import app.config.AppConstants;
import database.DatabaseHelper;
import app.ui.RecyclerTouchListener;
import app.user.list.MenuAdapter;

/**
 * Fragment with one vertical menu list, rebuilt from the current flags on every view creation.
 */
public class UserMenuFragment extends Fragment {

    /**
     * Created in onCreate, so it is ready before onCreateView checks flags and before the profile
     * branch reads status.
     */
    public DatabaseHelper session;

    public MenuAdapter adapter;
    public RecyclerView menuList;

    /**
     * Keeps the soft keyboard hidden for the host window and creates the settings helper from the
     * attached activity.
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
     * Collects the entries, publishes them to AppCache, inflates tablist and wires taps; the
     * handler branches on entry ids, so gaps in the id sequence do not matter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Build the menu list for this fragment
        List<MenuItem> items = new ArrayList<>();

        // Ids follow the dealer menu's numbering for the same entries, so id 0 and ids 3 to 5 are
        // absent. With DMR and payment request off, the ids run 1, 6, 7, 12, 13 and so on, and
        // position 1 opens BankDetailsActivity.
        items.add(new MenuItem(1,"\uf1da", AppConstants.rechargeHistoryTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(2,"\uf1da",AppConstants.dmrHistoryTitle)); }
        items.add(new MenuItem(6,"\uf19c",AppConstants.bankDetailsTitle));
        // The DMR and payment request entries are added only when their getter returns exactly
        // "true"; both DMR entries share one flag.
        items.add(new MenuItem(7,"\uf15d", AppConstants.accountFillsTitle));
        // Show DMR if activated
        if (session.getDmrEnabled().equals("true")) { items.add(new MenuItem(8,"\uf15d",AppConstants.dmrAccountFillsTitle)); }
        // Show Payment Request if activated
        if (session.getPaymentRequestEnabled().equals("true")) { items.add(new MenuItem(9, "\uf0b1", AppConstants.paymentRequestTitle)); }
        items.add(new MenuItem(12,"\uf21b", AppConstants.profileTitle));
        items.add(new MenuItem(13,"\uf084",AppConstants.changePasswordTitle));
        items.add(new MenuItem(14,"\uf0c0", AppConstants.contactUsTitle));
        items.add(new MenuItem(15,"\uf05a",AppConstants.aboutUsTitle));
        items.add(new MenuItem(16,"\uf1e0",AppConstants.shareFeedbackTitle));
        // Logout, id 17, is added unconditionally and is always the last row.
        items.add(new MenuItem(17,"\uf08b", AppConstants.logoutTitle));

        // The tap handler reads this static list at tap time, not the local one, so a position
        // resolves against the list stored here most recently.
        AppCache.menuItems = items;

        View rootView;

        if (items.size() > 0) {
            /** Using the RecyclerView standard */
            rootView = inflater.inflate(R.layout.tablist, container, false);

            menuList = rootView.findViewById(R.id.more_list);

            adapter = new MenuAdapter(getActivity(), AppCache.menuItems);
            // The list's size does not depend on its items, so RecyclerView can skip a full
            // relayout when they change.
            menuList.setHasFixedSize(true);

            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            // Without a layout manager no rows are drawn; this one lays them out top to bottom.
            menuList.setLayoutManager(mLayoutManager);
            menuList.setItemAnimator(new DefaultItemAnimator());

            menuList.setAdapter(adapter);

            menuList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), menuList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Position 0 always gives id 1, the recharge history entry, because it is
                    // added first and unconditionally.
                    int id = AppCache.menuItems.get(position).getId();

                    // Each launch is followed at once by overridePendingTransition, so the
                    // abc_anim_android_rl and abc_anim animations replace the default ones.
                    if (id == 1) {
                        startActivity(new Intent(getActivity(), HistoryActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                    else if (id == 2) {
                        startActivity(new Intent(getActivity(), DMRHistoryActivity.class));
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
                    else if (id == 12) {
                        // Both profile flags must equal "true" for ProfileActivity; otherwise
                        // MainProfileActivity opens.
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
                        // Logout saves the logout action with zeroPadding for the other two
                        // values, then finishes the host activity without starting a new screen.
                        session.setLoginDetails(AppConstants.logoutAction, AppConstants.zeroPadding, AppConstants.zeroPadding);
                        getActivity().finish();
                    }
                }

                // Long presses are delivered but have no effect.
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
