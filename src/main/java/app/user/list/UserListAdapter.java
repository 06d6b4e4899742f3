/*
 * Shows BankDetails rows in a RecyclerView, each with actions to open the credit/debit screen or
 * to send that row's username to AppConstants.forgotUrl. Rows live in the list passed to the
 * constructor. filterUsers rebuilds that list from originalUsers, and onResult appends pages from
 * AppCache.users to both lists. submitUserRequest opens the shared progress dialog and sends
 * through StatusFetcher, and every reply comes back to onResult, which closes the dialog first.
 * Settings read from DatabaseHelper decide which row views are visible and how long a username
 * must be before a request is offered.
 */
package app.user.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;
import com.fullexpressrech.activity.CreditandDebitActivity;

import app.loaders.StatusFetcher;

import app.config.AppConstants;
import app.config.AppServices;
import app.billing.BankDetails;

import database.DatabaseHelper;
import crash.CrashReporter;
import listeners.ApiResponseListener;
import listeners.StatusListener;
import cache.AppCache;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter over BankDetails rows. It is its own ApiResponseListener, so replies to the reset
 * request and to user loads both arrive in onResult.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements ApiResponseListener {
    /**
     * Written to CrashReporter's log just before each exception this adapter records.
     */
    public static final String TAG = UserListAdapter.class.getSimpleName();
    /**
     * The credit/debit click casts this to Activity to start the next screen, so the adapter must
     * be built with an Activity for that action to work.
     */
    public final Context context;
    public LayoutInflater inflater;
    public DatabaseHelper session;
    /**
     * The rows the RecyclerView shows. getItemCount, binding and click lookups all index into this
     * list, so it holds the filtered rows while a filter is active.
     */
    public List<BankDetails> users;
    public List<BankDetails> originalUsers;
    public List<BankDetails> usersCopy;
    /**
     * Always this adapter, assigned in the constructor, and handed to StatusFetcher as the reply
     * target.
     */
    public ApiResponseListener listener;
    /**
     * One non-cancelable dialog shared by showProgress and hideProgress, so the user cannot
     * dismiss it while a request is pending.
     */
    public ProgressDialog progressDialog;

    public int position = 0;

    /**
     * users is kept as the list passed in, so filtering and appending change the caller's list
     * too. originalUsers and usersCopy are separate snapshots taken here; later pages are added to
     * originalUsers too. The statusListener argument is not stored.
     */
    public UserListAdapter(Context context, List<BankDetails> users, StatusListener statusListener) {
        this.context = context;
        this.users = users;
        // Routing replies to this object is what makes onResult run for requests sent by
        // submitUserRequest.
        listener = this;
        session = new DatabaseHelper(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        originalUsers = new ArrayList<>();
        originalUsers.addAll(users);
        usersCopy = new ArrayList<>();
        usersCopy.addAll(users);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // Binds the row at the given index from users. Any exception is recorded with
        // CrashReporter and binding stops at that point instead of propagating to the
        // RecyclerView.
        try {
            if (users.size() > 0 && users != null) {
                holder.usernameView.setText(users.get(position).getUsername());
                holder.nameView.setText(users.get(position).getName());
                holder.balanceView.setText(users.get(position).getBalance());
                // The DMR balance appears only when the stored setting is exactly "true". Any
                // other value hides the view, and GONE also removes the space the view would take.
                if (session.getDmrEnabled().equals("true")) {
                    holder.dmrBalanceView.setVisibility(View.VISIBLE);
                    holder.dmrBalanceView.setText(users.get(position).getDmrBalance());
                } else {
                    holder.dmrBalanceView.setVisibility(View.GONE);

                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself. The parent
        // is still passed so the layout's params are applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_user, viewGroup, false);
        return new UserViewHolder(v);
    }

    /**
     * An inner class rather than a static one, so each holder reads the adapter's session, users
     * and context directly.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView usernameView, nameView, balanceView, dmrBalanceView, addReverseView;
        public LinearLayout forgotLayout;

        public UserViewHolder(View view) {
            super(view);
            usernameView = view.findViewById(R.id.list_username);
            nameView = view.findViewById(R.id.list_name);
            balanceView = view.findViewById(R.id.list_balance);
            dmrBalanceView = view.findViewById(R.id.list_dmrbalance);
            addReverseView = view.findViewById(R.id.list_add_reverse);
            // Checked once when the holder is created. Holders created earlier keep their
            // visibility until the RecyclerView makes new ones.
            if (session.getCreditDebitEnabled().equals("false")) {
                addReverseView.setVisibility(View.GONE);
            }
            forgotLayout = view.findViewById(R.id.liner_forgot);

            // Both clickable views share this holder as listener, and onClick tells them apart by
            // view id.
            view.findViewById(R.id.list_add_reverse).setOnClickListener(this);
            view.findViewById(R.id.liner_forgot).setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.list_add_reverse:
                        Intent i = new Intent(context, CreditandDebitActivity.class);
                        // The row is looked up by its current adapter position in users, so after
                        // filterUsers it is the filtered row that was tapped.
                        i.putExtra(AppConstants.usernameKey, users.get(getAdapterPosition()).getUsername());
                        ((Activity) context).startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        break;

                    case R.id.liner_forgot:

                        // Made final so the dialog callbacks below can use it after onClick
                        // returns.
                        final String username = users.get(getAdapterPosition()).getUsername();
                        // When usernames are not mobile numbers (the setting is exactly "false"),
                        // any non-empty username is accepted. Otherwise, including when the
                        // setting is null, at least 10 characters are needed. For example, "ab"
                        // passes here but would fail the other branch, while "9876543210" passes
                        // both.
                        if (session.getUsernameIsMobile() != null && session.getUsernameIsMobile().equals("false")) {
                            if (username.length() >= 1) {

                                // Asks for confirmation first. Only the confirm button sends the
                                // request; cancel just closes the dialog.
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(context.getResources().getString(R.string.are))
                                        .setContentText(context.getResources().getString(R.string.forgot_send))
                                        .setCancelText(context.getResources().getString(R.string.no))
                                        .setConfirmText(context.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                dialog.dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                dialog.dismissWithAnimation();
                                                // The alert is dismissed before sending so the
                                                // progress dialog opened by submitUserRequest is not
                                                // hidden behind it.
                                                submitUserRequest(username);
                                            }
                                        }).show();
                            } else {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(context.getResources().getString(R.string.oops))
                                        .setContentText("User Name Not Valid!")
                                        .show();
                            }
                        } else {
                            // Mobile-number usernames must have at least 10 characters before the
                            // confirmation dialog is offered.
                            if (username.length() >= 10) {

                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(context.getResources().getString(R.string.are))
                                        .setContentText(context.getResources().getString(R.string.forgot_send))
                                        .setCancelText(context.getResources().getString(R.string.no))
                                        .setConfirmText(context.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                dialog.dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                dialog.dismissWithAnimation();
                                                submitUserRequest(username);
                                            }
                                        }).show();
                            } else {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(context.getResources().getString(R.string.oops))
                                        .setContentText("User Name Not Valid!")
                                        .show();
                            }
                        }

                        break;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the username as the uid parameter, with the format parameter set to the JSON key. With
     * no network, only a warning dialog is shown and nothing is sent.
     */
    public final void submitUserRequest(String username) {
        try {
            if (AppServices.requestHelper.isNetworkAvailable(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                // Opened before sending and closed in onResult when any reply arrives.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.uidKey, username);
                params.put(AppConstants.formatKey, AppConstants.jsonKey);
                // The reply is delivered to onResult through listener, which is this adapter.
                StatusFetcher.getInstance(context).sendRequest(listener, AppConstants.forgotUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows users, so the count shrinks and grows with filterUsers and with appended pages.
        return users.size();
    }

    @Override
    public void onResult(String resp, String msg) {
        try {
            hideProgress();
            if (resp.equals("USER")) {
                // A page smaller than defaultOffset is ignored: nothing is appended, the flag
                // keeps its old value and no refresh happens.
                if (AppCache.users.size() >= AppConstants.defaultOffset) {
                    users.addAll(AppCache.users);
                    // Appended here as well so that a later filterUsers, which rebuilds from
                    // originalUsers, still includes these rows.
                    originalUsers.addAll(AppCache.users);
                    // The flag is set true only when the page holds exactly defaultLimit rows.
                    // With a limit of 20, a page of 20 sets it true and a page of 7 sets it false.
                    if (AppCache.users.size() == AppConstants.defaultLimit) {
                        AppConstants.isEnabledDefault = true;
                    } else {
                        AppConstants.isEnabledDefault = false;
                    }
                    notifyDataSetChanged();
                }
            } else if (resp.equals("ELSE")) {
                // Clears the paging flag without changing the list or refreshing.
                AppConstants.isEnabledDefault = false;
            } else {
                // The server's msg is shown for SUCCESS, FAILED and ERROR, each with its own
                // dialog type. Any other code falls through to a fixed server string instead of
                // msg.
                if (resp.equals("SUCCESS")) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(context.getString(R.string.success))
                            .setContentText(msg)
                            .show();
                } else if (resp.equals("FAILED")) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(msg)
                            .show();
                } else if (resp.equals("ERROR")) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(msg)
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(context.getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The guard keeps repeated calls from showing the same dialog again while it is already
        // open.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismissing only when shown lets onResult call this for every reply.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Keeps the users whose username, balance or name contains the text
    public void filterUsers(String charText) {
        try {
            // The query and every compared field are lowercased with the same default locale, so
            // matching ignores case. For example, "RA" matches the username "ravi".
            charText = charText.toLowerCase(Locale.getDefault());
            // The list is rebuilt from originalUsers, which holds the rows given to the
            // constructor and those appended later by onResult.
            users.clear();
            // An empty query restores every row from originalUsers in its original order.
            if (charText.length() == 0) {
                users.addAll(originalUsers);
            } else {
                // The else-if chain adds each row at most once, even when several of its fields
                // match, and kept rows stay in originalUsers order.
                for (BankDetails it : originalUsers) {
                    if (it.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(it);
                    } else if (it.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(it);
                    } else if (it.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(it);
                    }
                }
            }
            // A full refresh is used because any number of rows may have been removed or restored.
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

}
