/*
 * Sends a form POST for transaction history, parses the JSON array reply into HistoryItem objects,
 * stores them in AppCache.historyItems and notifies the caller. A single shared instance is
 * reached through getInstance. sendRequest records the callback and URL and queues a FormRequest
 * that points back to this object. Volley then calls onResponse or onErrorResponse, and each ends
 * by calling the stored listener with a tag and a message. Network errors also go to
 * CrashReporter.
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

import app.billing.HistoryItem;
import cache.AppCache;
import app.config.AppConstants;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

/**
 * Implements both Volley callbacks, so each request it queues reports back into this instance's
 * shared fields.
 */
public class HistoryLoader implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Replaced by each sendRequest call. Results of earlier requests still in flight also arrive
     * at this latest listener.
     */
    public ApiResponseListener listener;
    /**
     * Holds the text of the URL plus the parameter map for the most recent request.
     */
    public        String lastRequest = "blank";
    /**
     * Used only as a prefix in crash reports so they identify the endpoint.
     */
    private       String requestUrl = "blank";
    /**
     * Static and set only inside getInstance, so it is null when the object is built through the
     * constructor alone.
     */
    public static DatabaseHelper    sessionManager;

    public Context context;
    /**
     * Rebuilt on each response and handed to AppCache as the same list object.
     */
    public       List<HistoryItem> items;
    public       RequestQueue      requestQueue;
    public static final String TAG = HistoryLoader.class.getSimpleName();

    public static HistoryLoader instance = null;

    /**
     * Only the first call creates the instance and uses its context. Every later call returns that
     * object unchanged.
     */
    public static HistoryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryLoader(context);
            sessionManager = new DatabaseHelper(context);
        }
        return instance;
    }

    public HistoryLoader(Context context) {
        this.context = context;
        // Takes the queue from QueueSingleton, so history requests share the app-wide Volley
        // queue.
        requestQueue = QueueSingleton.getInstance(this.context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // Without a network response, such as a timeout or no connection, the listener gets
            // ERROR with the server error message.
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

                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                listener.onResult("ERROR", AppConstants.msgServerError);
            }

        } catch (Exception e) {
            // If anything in the status handling throws, the listener still receives ERROR with
            // the server error text.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.msgServerError);
        }

        // Executes after every path, so each Volley error is recorded together with the URL of the
        // latest request.
        CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {


            JSONObject jsonResponse;

            JSONArray jsonArray;

            items = new ArrayList<HistoryItem>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonResponse = jsonArray.getJSONObject(i);

                    HistoryItem item = new HistoryItem();

                    // getString throws on any missing key, so one incomplete row fails the whole
                    // load.
                    item.setSummary(jsonResponse.getString("summary"));
                    item.setDeduction(jsonResponse.getString("deduction"));
                    item.setBalance(jsonResponse.getString("balance"));
                    item.setStatus(jsonResponse.getString("status"));
                    item.setTimestamp(jsonResponse.getString("timestamp"));
                    // The refund flags and transaction id are stored as the raw text of the server
                    // values.
                    item.setRefundRequest(jsonResponse.getString("isrefundrequest"));
                    item.setRefundProcessed(jsonResponse.getString("isrefundprocessed"));
                    item.setTranId(jsonResponse.getString("tranid"));

                    items.add(item);
                }
                // Assigned only after the loop completes, so a parse failure midway leaves the
                // previously cached history in place.
                AppCache.historyItems = items;
                listener.onResult("HISTORY", "History Load");
            } else {
                // AppCache.historyItems is not touched on this path, so it keeps whatever an
                // earlier load stored.
                listener.onResult("ELSE", "No record found!");
            }

        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Records only the exception class name, not its message or the body.
            CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+e.getClass().getName()));
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw body after every outcome when logging is enabled.
        if(AppConstants.isReady) Log.e(TAG, "Response  :: " + response);

    }

    /**
     * Stores the listener and URL before queuing so the callbacks for this request use them.
     * postParams must be non-null because its text is logged and kept.
     */
    public void sendRequest(ApiResponseListener callback_listener, String url, final Map<String, String> postParams) {

        listener = callback_listener;

        Request<String> stringRequest = new FormRequest(url, postParams, this, this);

        if(AppConstants.isReady) Log.e(TAG, url.toString() + postParams.toString());
        lastRequest = url.toString() + postParams.toString();
        requestUrl = url;
        // Uses a 300000 ms (five-minute) timeout with 0 retries and a 0.0 backoff multiplier, so a
        // stalled request fails once into onErrorResponse.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(300000, 0, 0.0F));

        requestQueue.add(stringRequest);
    }

}
