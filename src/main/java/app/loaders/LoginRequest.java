/*
 * Posts login form data and interprets the JSON object reply. On SUCCESS it saves the returned API
 * token through DatabaseHelper before notifying the caller. A shared instance from getInstance
 * holds the callback set by sendRequest. Volley calls onResponse or onErrorResponse on the same
 * object, and these pass a status tag and message to that callback. Network failures are mapped to
 * AppConstants messages and recorded with CrashReporter.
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

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

/**
 * Acts as both Volley listeners, so replies to its requests come back through this object's
 * fields.
 */
public class LoginRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Overwritten by each sendRequest call, so only the most recent caller receives results.
     */
    public ApiResponseListener listener;
    public        String lastRequest = "blank";
    private       String requestUrl = "blank";

    public Context context;
    public       RequestQueue requestQueue;
    public static final String TAG = LoginRequest.class.getSimpleName();
    /**
     * Static and assigned only in getInstance. onResponse writes the token through it, so a
     * getInstance call must have happened before a SUCCESS reply arrives.
     */
    public static DatabaseHelper sessionManager;

    public static LoginRequest instance = null;

    /**
     * Creates the instance and its DatabaseHelper on the first call only, and returns that same
     * object afterwards regardless of the context passed.
     */
    public static LoginRequest getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequest(context);
            sessionManager = new DatabaseHelper(context);
        }
        return instance;
    }

    public LoginRequest(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(this.context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // This uses the same status mapping as the other loaders. With no network response the
            // listener gets ERROR with the server error message.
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
            // Any exception during the status mapping still leaves the listener with ERROR and the
            // server error text.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.msgServerError);
        }

        // Always runs after the branches above, so every Volley error is recorded with the latest
        // request URL.
        CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {

            //login - success | failed

            String statuscode;
            String status;

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonResponse = new JSONObject(response);
                statuscode = jsonResponse.getString("statuscode");
                status = jsonResponse.getString("status");

                // Only SUCCESS and FAILED produce a callback. Any other statuscode ends without
                // calling the listener.
                if (statuscode.equals("SUCCESS")) {
                    // If apiToken is absent on SUCCESS, getString throws and the catch reports
                    // ERROR, with no login details saved.
                    String token = jsonResponse.getString("apiToken");
                    // Stores the new token together with the previously saved login value before
                    // the caller is told of success, so the listener can read the saved session.
                    sessionManager.setLoginDetails("login", token, sessionManager.getSavedLogin());
                    listener.onResult(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                }

            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            CrashReporter.getInstance().recordException(new Exception(requestUrl+" "+e.getClass().getName()));
            // Unlike the other loaders, the listener receives the exception text itself as the
            // message.
            listener.onResult("ERROR", e.toString());
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        if(AppConstants.isReady) Log.e(TAG, "Response  :: " + response);

    }

    public void sendRequest(ApiResponseListener callback_listener, String url, final Map<String, String> postParams) {

        listener = callback_listener;

        // The request must be queued after listener is set, because the reply can arrive on a
        // later callback at any time.
        Request<String> stringRequest = new FormRequest(url, postParams, this, this);

        if(AppConstants.isReady) Log.e(TAG, url.toString() + postParams.toString());
        lastRequest = url.toString() + postParams.toString();
        requestUrl = url;
        // 300000 ms gives a five-minute timeout, with 0 retries and no backoff.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(300000, 0, 0.0F));

        requestQueue.add(stringRequest);
    }

}
