/*
 * Loads pending payment requests as a JSON array, turns each element into a CustomerProfile, and
 * publishes the list to AppCache.paymentRequests before telling the listener REQ. Callers obtain
 * the instance with getInstance and then call sendRequest. sendRequest saves the listener and the
 * request text and queues a FormRequest whose replies come back to onResponse or onErrorResponse
 * on this object. An empty reply also replaces the cached list with an empty one, so requests from
 * an earlier load do not remain. HTTP and parsing failures reach the listener as ERROR and are
 * also sent to the crash reporter.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.CustomerProfile;
import app.config.AppConstants;
import database.DatabaseHelper;
import crash.CrashReporter;
import listeners.ApiResponseListener;
import cache.AppCache;
import network.QueueSingleton;
import network.FormRequest;

public class PaymentRequestLoader implements
        Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = PaymentRequestLoader.class.getSimpleName();
    public static DatabaseHelper helper;
    public ApiResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static PaymentRequestLoader instance;
    /**
     * Rebuilt on every reply and shared with AppCache.paymentRequests once assigned, so changes to
     * one are seen through the other.
     */
    public List<CustomerProfile> paymentRequests;
    /**
     * Latest URL and parameter text, for crash reports; it stays "blank" until the first
     * sendRequest.
     */
    public String lastRequest = "blank";

    public PaymentRequestLoader(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the instance and the static helper on the first call only; the context passed on
     * later calls is ignored.
     */
    public static PaymentRequestLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestLoader(context);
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
                // 404, 503, 504 and 500 map to their own messages, and any other status, for
                // example 400, maps to msgServerError.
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
            // If handling the error throws, the listener still receives ERROR with the generic
            // server message.
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Executed after every branch above, so each failed request is reported with lastRequest.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            paymentRequests = new ArrayList<CustomerProfile>();
            // The literal texts null, empty and [] mean no pending requests: the cache gets the
            // fresh empty list and the listener gets ELSE.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                AppCache.paymentRequests = paymentRequests;
                callback.onResult("ELSE", "No Payment Requests");
            }
            else {
                JSONArray data = new JSONArray(response);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);

                    // Each key goes into a CustomerProfile setter with an unrelated name: prid
                    // through setAddress, username through setMobile, name through setEmail,
                    // paymentmode through setPincode, paymentmodeid through setCity, timestamp
                    // through setState, type through setCountry, amt through setFirstName, bankid
                    // through setLastName, bank through setDob and accountnumber through
                    // setGender. Code reading the cache has to use this mapping.
                    CustomerProfile temp = new CustomerProfile();
                    // A missing key in any element throws and fails the entire reply; elements are
                    // never skipped one by one.
                    temp.setAddress(jo.getString("prid"));
                    temp.setMobile(jo.getString("username"));
                    temp.setEmail(jo.getString("name"));
                    temp.setPincode(jo.getString("paymentmode"));
                    temp.setCity(jo.getString("paymentmodeid"));
                    temp.setState(jo.getString("timestamp"));
                    temp.setCountry(jo.getString("type"));
                    temp.setFirstName(jo.getString("amt"));
                    temp.setLastName(jo.getString("bankid"));
                    temp.setDob(jo.getString("bank"));
                    temp.setGender(jo.getString("accountnumber"));
                    paymentRequests.add(temp);
                }
                // Set only after every element has parsed, so a failure midway leaves the cache
                // holding the earlier list.
                AppCache.paymentRequests = paymentRequests;
                this.callback.onResult("REQ", "Load");
            }
        }
        catch (Exception e)
        {
            // Malformed JSON or a missing field sends ERROR and forwards the raw body with
            // lastRequest to the crash reporter.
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
        // Allows one try of up to 300000 ms, with no retries and a 0.0 backoff multiplier.
        final int socketTimeout = 300000; //5 mins.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                0.0F);
        stringRequest.setRetryPolicy(policy);
        //Adding added stringRequest to existing singleton instance-----------
        requestQueue.add(stringRequest);
    }


}
