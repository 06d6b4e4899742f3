/*
 * Sends one form request through the shared Volley queue and turns the outcome into a tag and
 * message for an ApiResponseListener. sendRequest stores the listener and a description of the URL
 * and parameters, then queues a FormRequest whose success and error listener are both this object.
 * onResponse reports any JSON object that has both statuscode and status keys as ACCEPT with the
 * status text. onErrorResponse maps HTTP failures to ERROR messages, and both handlers send
 * failures to CrashReporter with the stored description.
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

public class AcceptFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = AcceptFetcher.class.getSimpleName();
    public static AcceptFetcher instance;
    public static DatabaseHelper dbHelper;
    public Context context;
    public RequestQueue requestQueue;

    public ApiResponseListener callback;
    public String requestDescription = "blank";

    public AcceptFetcher(Context context){
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the one shared instance and the static DatabaseHelper on the first call only; later
     * calls return that instance and ignore the context they pass.
     */
    public static AcceptFetcher getInstance(Context context){
        if ( instance == null ) {
            instance = new AcceptFetcher(context);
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
            // A reply whose data is null also takes the else branch, even if it carries a status
            // code.
            NetworkResponse networkResponse = volleyError.networkResponse;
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
        // Runs after the try and catch whichever branch was taken, so the report carries the URL
        // and parameters saved by the last sendRequest.
        CrashReporter.getInstance().logException(new Exception(requestDescription+" "+volleyError.toString()));
    }

    //Main Response of Volley
    @Override
    public void onResponse(String response) {
        try {

            // A body of "null", "" or "[]" is checked before parsing, so it is reported as ELSE.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);

                // The value is discarded, but getString throws JSONException when the key is
                // absent, so a body without statuscode is reported as ERROR rather than ACCEPT.
                jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");


                // The status code is never inspected: {"statuscode":"FAILED","status":"x"} still
                // reaches the listener as ("ACCEPT", "x").
                callback.onResult("ACCEPT",status);

            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // A non-JSON body, a JSON array or a missing key all end here, and the raw body is
            // logged with the request description.
            CrashReporter.getInstance().logException(new Exception(requestDescription+" "+response));
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.isReady)
                Log.e(TAG, e.toString());

        }
        if (AppConstants.isReady)
            Log.e(TAG, "Response  :: " + response);
    }


    //Request Call of Volley
    public void sendRequest(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        // There is one callback field on the shared instance, so a reply is delivered to whichever
        // listener the latest call stored.
        this.callback = callback;

        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        if(AppConstants.isReady)
            Log.e(TAG, url.toString() + paramsMap.toString());
        requestDescription = url.toString() + paramsMap.toString();

        // 300000 ms is a five-minute socket timeout, and zero retries with a 0.0 backoff
        // multiplier mean the request is tried once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }
}
