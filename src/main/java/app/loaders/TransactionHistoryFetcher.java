/*
 * Loads a list of transaction records from a top-level JSON array into ComplaintDetails objects
 * and publishes it as AppCache.transactions. sendRequest saves the listener and a
 * URL-plus-parameters description, then queues a one-attempt FormRequest with this object as both
 * listeners. onResponse reports TRANS once every element has parsed, ELSE with "No Record Found!"
 * for an empty body, and ERROR when parsing fails. onErrorResponse maps HTTP failures to ERROR
 * messages, and failures go to CrashReporter with the saved description.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.ComplaintDetails;
import app.config.AppConstants;
import cache.AppCache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import crash.CrashReporter;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

public class TransactionHistoryFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = TransactionHistoryFetcher.class.getSimpleName();
    public static TransactionHistoryFetcher instance;
    public static DatabaseHelper dbHelper;

    public Context context;
    public RequestQueue requestQueue;
    public List<ComplaintDetails> transactions;

    public ApiResponseListener callback;
    public String requestDescription = "blank";

    public TransactionHistoryFetcher(Context context){
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance and the static DatabaseHelper only on the first call; later
     * calls return it and ignore their context.
     */
    public static TransactionHistoryFetcher getInstance(Context context){
        if ( instance == null ) {
            instance = new TransactionHistoryFetcher(context);
            dbHelper = new DatabaseHelper(context);
        }
        return instance;
    }

    //Error response of Volley
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Without a network response, as on a timeout, the listener gets ERROR with the server
        // error message.
        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // A reply whose data is null takes the else branch even if it carries a status code.
            if(networkResponse != null && networkResponse.data != null){
                switch (networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.msgServerError);
                }
                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e){
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs after the try and catch whichever branch was taken, with the description from the
        // last sendRequest.
        CrashReporter.getInstance().logException(new Exception(requestDescription+" "+volleyError.toString()));
    }

    //Main Response of Volley
    @Override
    public void onResponse(String response) {
        try {
            // Reset on every response; after a parse failure it holds the elements read so far,
            // while AppCache.transactions keeps the previous list.
            transactions = new ArrayList<>();
            // Only these exact strings count as empty; "[ ]" with a space parses to an empty
            // array, so the listener gets TRANS and AppCache.transactions becomes an empty list.
            if (!response.equals("null") && !response.equals("") &&  !response.equals("[]")) {
                // A body that is a JSON object rather than an array makes this constructor throw,
                // and the catch reports ERROR.
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    ComplaintDetails complaintDetails =new ComplaintDetails();
                    // Keys go to setters as they stand, for example amt to setComplaintDate,
                    // timestamp to setComplaintId and tranid to setPriority. Every value is read
                    // as a string, and any missing key aborts the whole list.
                    complaintDetails.setCustomerName(jsonObject.getString("providername"));
                    complaintDetails.setMobile(jsonObject.getString("mn"));
                    complaintDetails.setComplaintDate(jsonObject.getString("amt"));
                    complaintDetails.setDescription(jsonObject.getString("optranid"));
                    complaintDetails.setActive(jsonObject.getString("status"));
                    complaintDetails.setComplaintId(jsonObject.getString("timestamp"));
                    complaintDetails.setStatusCode(jsonObject.getString("isrefundrequest"));
                    complaintDetails.setResolution(jsonObject.getString("isrefundprocessed"));
                    complaintDetails.setAssignee(jsonObject.getString("reqid"));
                    complaintDetails.setPriority(jsonObject.getString("tranid"));

                    transactions.add(complaintDetails);
                }

                // Assigned only after the loop finishes, so the cache never receives a partly
                // built list.
                AppCache.transactions = transactions;

                callback.onResult("TRANS", "Transaction Load");
            } else {
                callback.onResult("ELSE", "No Record Found!");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(requestDescription+" "+response));
            if(AppConstants.isReady)
                Log.e(TAG, e.toString());

        }
        if(AppConstants.isReady)
            Log.e(TAG, "Response  :: " + response);
    }

    //Request Call of Volley
    public void sendRequest(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        // The shared instance has one callback field, so this replaces the listener that any reply
        // still in flight will reach.
        this.callback = callback;

        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        if(AppConstants.isReady)
            Log.e(TAG, url.toString() + paramsMap.toString());
        requestDescription = url.toString() + paramsMap.toString();

        // Five-minute timeout with zero retries, so one attempt only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }
}
