/*
 * Sends a status query and forwards the server's own statuscode and status strings to the listener
 * as the result code and the message. Callers take the instance from getInstance and call
 * sendRequest. sendRequest stores the listener and the request text and queues a FormRequest whose
 * replies arrive at onResponse or onErrorResponse here. Empty bodies produce ELSE, and HTTP or
 * parsing failures produce ERROR with a crash report.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
import database.DatabaseHelper;
import crash.CrashReporter;
import listeners.ApiResponseListener;
import network.QueueSingleton;
import network.FormRequest;

public class StatusLoader implements
        Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = StatusLoader.class.getSimpleName();
    public static DatabaseHelper helper;
    public ApiResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static StatusLoader instance;
    /**
     * URL plus parameter text of the latest sendRequest, used in crash reports.
     */
    public String lastRequest = "blank";
    public StatusLoader(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and the static helper once; later context arguments are ignored.
     */
    public static StatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new StatusLoader(context);
            helper = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // With no network response or body, as on a timeout or lost connection, the listener
            // gets ERROR with the server error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // 404, 503, 504 and 500 each map to a fixed message, and every other code, such as
                // 502, maps to msgServerError.
                int statusCode = error.networkResponse.statusCode;
                switch (statusCode) {
                    case 404: {
                        this.callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    }
                    case 503: {
                        this.callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    }
                    case 504: {
                        this.callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    }
                    case 500: {
                        this.callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    }
                    default: {
                        this.callback.onResult("ERROR", AppConstants.msgServerError);
                    }
                }
                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                this.callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e) {
            // A throw during error handling still gives the listener ERROR with the generic server
            // message.
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Always runs after the branches above, pairing the Volley error with lastRequest.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The literal texts null, empty and [] count as no reply, and the listener gets ELSE
            // with a fixed message.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            }
            else {
                JSONObject data = new JSONObject(response);
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    // The server's values pass straight through as the result code and message, so
                    // a body {"statuscode":"1","status":"done"} gives onResult("1","done"). A
                    // missing key throws and gives ERROR instead.
                    String statusCode = data.getString("statuscode");
                    String status = data.getString("status");
                    callback.onResult(statusCode, status);
                }
            }
        }
        catch (Exception e) {
            // Covers bodies that are not JSON objects and missing keys; the raw body goes to the
            // crash reporter with lastRequest.
            this.callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        if(AppConstants.isReady) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(final ApiResponseListener listener,
                            final String url,
                            final Map<String, String> paramsTemp) {

        callback = listener;
        //stringRequest initialized----------------------------
        Request<String> stringRequest = new FormRequest(url, paramsTemp, this, this);
        if(AppConstants.isReady) {
            Log.e(TAG, url.toString() + paramsTemp.toString());
        }
        lastRequest = url.toString() + paramsTemp.toString();
        // Five minutes for the single attempt, with no retries and a 0.0 backoff multiplier.
        final int socketTimeout = 300000; //5 mins.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                0.0F);
        stringRequest.setRetryPolicy(policy);
        //Adding added stringRequest to existing singleton instance-----------
        requestQueue.add(stringRequest);
    }


}
