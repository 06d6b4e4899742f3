/*
 * Sends one form request through the shared Volley queue and reports the outcome to an
 * ApiResponseListener as a tag and message. sendRequest saves the listener and a
 * URL-plus-parameters description, then queues a FormRequest with this object as both listeners
 * and a one-attempt retry policy. onResponse reads statuscode and status from a JSON object and
 * picks the tag from the status code, while onErrorResponse maps HTTP status codes to ERROR
 * messages. Each failure path also sends the saved description to CrashReporter.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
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

public class CollectFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CollectFetcher.class.getSimpleName();
    public static CollectFetcher instance;
    public static DatabaseHelper dbHelper;

    public Context context;
    public RequestQueue requestQueue;

    public ApiResponseListener callback;
    public String requestDescription = "blank";

    public CollectFetcher(Context context){
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance and the static DatabaseHelper on the first call only; later
     * calls return the same object whatever context is passed.
     */
    public static CollectFetcher getInstance(Context context){
        if ( instance == null ) {
            instance = new CollectFetcher(context);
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
            // A reply whose data is null takes the else branch even when it has a status code.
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
        // Runs after the try and catch whichever branch was taken, tagging the report with the URL
        // and parameters saved by the last sendRequest.
        CrashReporter.getInstance().logException(new Exception(requestDescription+" "+volleyError.toString()));
    }

    //Main Response of Volley
    @Override
    public void onResponse(String response) {
        try {
            // Only these exact strings are treated as empty and reported as ELSE; a body such as
            // "[ ]" goes on to the JSONObject constructor, which throws, so it arrives as ERROR.
            if (!response.equals("null") && !response.equals("") &&  !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are required; a missing one throws and the catch reports ERROR.
                String statusCode=jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");

                // Comparisons are case-sensitive: SUCCESS becomes the COLLECT tag with the status
                // text, FAILED is passed through as its own tag, and any other code, say PENDING,
                // arrives as ("PENDING", "Server not Responding!") with the status text dropped.
                if(statusCode.equals("SUCCESS"))
                    callback.onResult("COLLECT",status);


                else if (statusCode.equals("FAILED"))
                    callback.onResult(statusCode,status);


                    //in case of other statuscode
                else
                    callback.onResult(statusCode,"Server not Responding!");
            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // Non-JSON bodies and missing keys end here; the listener hears ERROR first, then the
            // raw body goes to CrashReporter with the request description.
            callback.onResult("ERROR", "Something wrong happening!!");
            if(AppConstants.isReady)
                Log.e(TAG, e.toString());
            CrashReporter.getInstance().logException(new Exception(requestDescription+" "+response));
        }
        if(AppConstants.isReady)
            Log.e(TAG, "Response  :: " + response);
    }

    //Request Call of Volley
    public void sendRequest(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        // The shared instance has a single callback field, so this replaces the listener that any
        // reply still in flight will reach.
        this.callback = callback;

        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        if(AppConstants.isReady)
            Log.e(TAG, url.toString() + paramsMap.toString());
        requestDescription = url.toString() + paramsMap.toString();

        // 300000 ms gives a five-minute timeout with no retry, so a collection is never sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }
}
