/*
 * Sends a form POST for the account's fund entries, turns the JSON array reply into AccountFill
 * objects, publishes them to AppCache.accountFills and then notifies the caller. One shared
 * instance does the work. sendRequest stores the callback and URL and queues a FormRequest with
 * this object as both success and error handler. Volley later calls onResponse or onErrorResponse,
 * and each reports to the stored listener with a tag string and a message. Errors also go to
 * CrashReporter, prefixed with the URL of the latest request.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.AccountFill;
import cache.AppCache;
import app.config.AppConstants;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

/**
 * Serves as its own Volley success and error listener, so every queued request routes its reply
 * back into this object's fields.
 */
public class AccountFillsLoader implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Overwritten on every sendRequest call. With one shared instance, replies to overlapping
     * requests all reach whichever listener was stored last.
     */
    public ApiResponseListener listener;
    /**
     * Holds the URL joined with the parameter map text of the latest request, and keeps the
     * placeholder text until sendRequest first runs.
     */
    public        String lastRequest = "blank";
    /**
     * Prefixed to every crash report so the recorded exception names the endpoint involved.
     */
    private       String requestUrl = "blank";

    public Context context;
    /**
     * Rebuilt as a new list on each response. AppCache then receives this same list object.
     */
    public List<AccountFill> accountFills;
    public         RequestQueue requestQueue;
    public static final String TAG = AccountFillsLoader.class.getSimpleName();
    public static DatabaseHelper sessionManager;

    public static AccountFillsLoader instance = null;

    /**
     * Creates the instance and its DatabaseHelper on the first call only. Later calls ignore the
     * context passed in and return the existing object.
     */
    public static AccountFillsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AccountFillsLoader(context);
            // sessionManager is static and is assigned only here, so it stays null if the loader
            // is built with the public constructor alone.
            sessionManager = new DatabaseHelper(context);
        }
        return instance;
    }

    public AccountFillsLoader(Context context) {
        this.context = context;
        // Reuses the app-wide queue from QueueSingleton, so these requests share dispatch with the
        // app's other Volley traffic.
        requestQueue = QueueSingleton.getInstance(this.context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // With no network response the listener gets ERROR with the server error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                if (error.networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.msgNotFound);
                }
                else if (error.networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.msgGenericError);
                }           else if (error.networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.msgMaintenance);
                }        else if (error.networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.msgGatewayTimeout);
                } else {
                    listener.onResult("ERROR", AppConstants.msgServerError);
                }

                // Detailed logging happens only when AppConstants.isReady is true, here and
                // elsewhere in this class.
                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                listener.onResult("ERROR", AppConstants.msgServerError);
            }

        } catch (Exception e) {
            // If anything above throws, the listener still receives ERROR with the server error
            // text.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.msgServerError);
        }

        // Runs after both paths, so every Volley error is recorded, including the ones already
        // mapped to a message.
        CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject jsonResponse;

            JSONArray jsonArray;

            accountFills = new ArrayList<AccountFill>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonResponse = jsonArray.getJSONObject(i);

                    AccountFill item = new AccountFill();

                    // getString throws when a key is absent, so one incomplete entry aborts the
                    // whole load.
                    item.setId(jsonResponse.getString("id"));
                    item.setCredit(jsonResponse.getString("credit"));
                    item.setDebit(jsonResponse.getString("debit"));
                    item.setBalance(jsonResponse.getString("balance"));
                    item.setSummary(jsonResponse.getString("summary"));
                    item.setTimestamp(jsonResponse.getString("timestamp"));

                    accountFills.add(item);
                }
                // The cache is replaced only after every entry has parsed. A failure partway
                // through leaves AppCache unchanged while the accountFills field holds the partial
                // list.
                AppCache.accountFills = accountFills;
                listener.onResult("PAYMENT", "Load");
            } else {
                // Replaces any previously cached entries with the new empty list before reporting
                // ELSE.
                AppCache.accountFills = accountFills;
                listener.onResult("ELSE", "Account fills not found!");
            }

        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Records only the exception's class name, not its message or the response body.
            CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+e.getClass().getName()));
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after every outcome, failures included, whenever logging is on.
        if(AppConstants.isReady) Log.e(TAG, "Response  :: " + response);

    }

    /**
     * The listener and URL are stored before the request is queued, so the callbacks for it read
     * them. postParams must be non-null because its text is logged and kept in lastRequest.
     */
    public void sendRequest(ApiResponseListener callback_listener, String url, final Map<String, String> postParams) {

        listener = callback_listener;
        Request<String> stringRequest = new FormRequest(url, postParams, this, this);

        if(AppConstants.isReady) Log.e(TAG, url.toString() + postParams.toString());
        lastRequest = url.toString() + postParams.toString();
        requestUrl = url;
        // Sets a 300000 ms timeout, which is five minutes, with 0 retries and a 0.0 backoff
        // multiplier. A stalled request therefore fails once, after up to five minutes, into
        // onErrorResponse.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(300000, 0, 0.0F));

        // Volley delivers the reply to onResponse or onErrorResponse later, so callers see results
        // only through the listener.
        requestQueue.add(stringRequest);
    }

}
