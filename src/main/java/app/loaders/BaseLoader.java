package app.loaders;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import app.config.AppConstants;
import crash.CrashReporter;
import network.FormRequest;
import listeners.ApiResponseListener;
import network.QueueSingleton;

/**
 * What the operator, recharge and downline loaders share with their neighbours: one POST of form
 * values with a five-minute timeout and no retry, and an HTTP error reply reported as ERROR with
 * the matching AppConstants message (the server error one when no reply came), and a reply that
 * does not parse as ERROR too.
 */
public abstract class BaseLoader implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public RequestQueue requestQueue;
    public String requestDescription = "blank";
    public ApiResponseListener callback;

    public BaseLoader(Context context) {
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    public void onError(String message) {
        callback.onResult("ERROR", message);
    }

    public void sendRequest(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        this.callback = callback;
        send(url, paramsMap);
    }

    public void send(String url, Map<String, String> paramsMap) {
        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        requestDescription = url + paramsMap.toString();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            switch (networkResponse.statusCode) {
                case 404:
                    onError(AppConstants.msgNotFound);
                    break;
                case 500:
                    onError(AppConstants.msgGenericError);
                    break;
                case 503:
                    onError(AppConstants.msgMaintenance);
                    break;
                case 504:
                    onError(AppConstants.msgGatewayTimeout);
                    break;
                default:
                    onError(AppConstants.msgServerError);
            }
        } else {
            onError(AppConstants.msgServerError);
        }
        CrashReporter.getInstance().logException(new Exception(requestDescription + " " + volleyError));
    }

    /** Reads a reply; a reply that does not parse is reported as ERROR. */
    public abstract void handle(String response) throws Exception;

    @Override
    public void onResponse(String response) {
        try {
            handle(response);
        } catch (Exception e) {
            onError("Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(requestDescription + " " + response));
        }
    }
}
