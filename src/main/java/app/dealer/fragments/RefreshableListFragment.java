package app.dealer.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fullexpressrech.R;

import app.config.AppConstants;
import app.config.AppServices;
import app.loaders.PaymentRequestLoader;
import app.user.list.RequestAdapter;
import cache.AppCache;
import crash.CrashReporter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listeners.ApiResponseListener;
import listeners.StatusListener;
import database.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows AppCache.paymentRequests and reloads it from myPaymentRequestsUrl when the view is built
 * and on every swipe.
 */
public class RefreshableListFragment extends Fragment implements ApiResponseListener, StatusListener {

    public static final String TAG = RefreshableListFragment.class.getSimpleName();
    public Activity activity = null;
    public DatabaseHelper session;
    public ApiResponseListener responseListener;
    public StatusListener statusListener;
    public View rootView;
    public RecyclerView requestList;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Sends the API token with the JSON format key. Without a network nothing is sent; the spinner
     * stops and a message is shown instead.
     */
    public void loadRequests() {

        try {

            //check network availability prior to open connection
            boolean isConnected = AppServices.requestHelper.isNetworkAvailable(activity);

            if (isConnected) {

                //web service parameters
                Map<String, String> apiParams = new HashMap<String, String>();
                apiParams.put(AppConstants.apiTokenKey, session.getApiToken());
                apiParams.put(AppConstants.formatKey, AppConstants.jsonKey);

                //send the request
                PaymentRequestLoader.getInstance(activity).sendRequest(responseListener, AppConstants.myPaymentRequestsUrl, apiParams);
            } else {
                // Stop the spinner first, or a swipe with no network would leave it spinning.
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Failures are logged and reported, not rethrown, so callers never see them.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Only an Activity context is kept; any other kind leaves activity unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onResponse(String status, String statusDesc, String hasData) {

        loadRequests();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Set here as well, so activity is filled even when onAttach got a non-Activity context.
        activity = getActivity();
        session = new DatabaseHelper(getActivity());
        // The adapters and the API client receive these fields, so they must be set before onCreateView
        // builds the list and sends the first request.
        responseListener = this;
        statusListener = this;
        AppConstants.statusListener = this;
    }

    @Override
    public void onResult(String status, String statusDesc) {

        try {

            // refreshLayout is only assigned in onCreateView, so it may still be null here.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // REQ and ELSE both rebuild the list from AppCache.paymentRequests. ERROR shows the
            // description passed in. Any other status shows the generic server message. A null
            // status throws and is only logged by the catch below.
            if (status.equals("REQ")) {

                requestList = rootView.findViewById(R.id.activity_listview);
                RequestAdapter requestAdapter = new RequestAdapter(getActivity(), AppCache.paymentRequests, statusListener);
                requestList.setHasFixedSize(true);
                LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                requestList.setLayoutManager(viewManager);
                requestList.setItemAnimator(itemAnimator);
                requestList.setAdapter(requestAdapter);
            } else if (status.equals("ERROR")) {
                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                            .setContentText(statusDesc).show();
            } else if (status.equals("ELSE")) {

                //show the cached request list
                requestList = rootView.findViewById(R.id.activity_listview);
                RequestAdapter requestAdapter = new RequestAdapter(getActivity(), AppCache.paymentRequests, statusListener);
                requestList.setHasFixedSize(true);
                LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                requestList.setLayoutManager(viewManager);
                requestList.setItemAnimator(itemAnimator);
                requestList.setAdapter(requestAdapter);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);
        refreshLayout = rootView.findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //show the cached request list
        requestList = rootView.findViewById(R.id.activity_listview);
        // Shows whatever AppCache.paymentRequests holds now, before the request below is sent.
        RequestAdapter requestAdapter = new RequestAdapter(getActivity(), AppCache.paymentRequests, statusListener);
        requestList.setHasFixedSize(true);
        LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        requestList.setLayoutManager(viewManager);
        requestList.setItemAnimator(itemAnimator);
        requestList.setAdapter(requestAdapter);

        try {

            // The swipe listener is attached only after this first load has been started.
            loadRequests();

            //swipe to refresh reloads the list
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadRequests();
                }
            });
        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConstants.statusListener = null;
    }
}
