/*
 * Fetches a bank account list over Volley, turns the JSON array reply into Receipt objects in
 * AppCache.bankList, and reports the outcome to an ApiResponseListener. A caller takes the shared
 * instance from getInstance and then calls sendRequest. sendRequest stores the listener and the
 * request text, then queues a FormRequest whose success and error handlers are this same object,
 * so Volley later calls onResponse or onErrorResponse here. Because callback and lastRequest are
 * single fields, a second sendRequest before the first reply arrives sends both replies to the
 * newest listener.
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

import app.billing.Receipt;
import app.config.AppConstants;
import database.DatabaseHelper;
import crash.CrashReporter;
import listeners.ApiResponseListener;
import cache.AppCache;
import network.QueueSingleton;
import network.FormRequest;

public class BankListLoader implements
        Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = BankListLoader.class.getSimpleName();
    public static DatabaseHelper helper;
    public ApiResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Created once by getInstance; the Context from that first call is the one this object keeps
     * afterwards.
     */
    public static BankListLoader instance;
    public List<Receipt> bankList;
    /**
     * Holds the URL plus the parameter map text of the latest request, for crash reports; it reads
     * "blank" until sendRequest runs.
     */
    public String lastRequest = "blank";

    public BankListLoader(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }
    /**
     * Builds the instance and the static helper only on the first call; later calls ignore their
     * context argument.
     */
    public static BankListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BankListLoader(context);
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
                // Each of 404, 503, 504 and 500 maps to its own fixed message, and any other code,
                // such as 502 or 401, falls to msgServerError.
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
            // If reading the error or notifying the listener throws, the listener is sent ERROR
            // again with the generic server message.
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs after every error path, so each failure reaches the crash reporter together with
        // the request that caused it.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A new list for each reply. If parsing fails partway through the array, bankList
            // keeps only the rows read so far, while AppCache.bankList keeps its earlier value
            // because it is assigned only after the loop.
            bankList = new ArrayList<Receipt>();
            // The literal texts null, empty and [] all count as no records; the listener gets ELSE
            // and AppCache.bankList is left unchanged.
            if (response.equals("null") ||
                    response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "No Record Found Bank!");
            } else {
                JSONArray data = new JSONArray(response);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);

                    // JSON keys go into Receipt setters that do not match their names: bankname
                    // through setDate, accountname through setAmount, accountnumber through
                    // setMode, branchname through setBank and ifsc through setRemarks. Readers of
                    // the cache must use the same mapping.
                    Receipt temp = new Receipt();
                    // A row missing any of these six keys makes getString throw, which fails the
                    // whole reply with ERROR instead of skipping that row.
                    temp.setCustomerId(jo.getString("id"));
                    temp.setDate(jo.getString("bankname"));
                    temp.setAmount(jo.getString("accountname"));
                    temp.setMode(jo.getString("accountnumber"));
                    temp.setBank(jo.getString("branchname"));
                    temp.setRemarks(jo.getString("ifsc"));
                    bankList.add(temp);
                }
                // The cache is filled before the listener fires, so the BANK handler can read the
                // new list straight away.
                AppCache.bankList = bankList;
                this.callback.onResult("BANK", "Bank Load");
            }
        }
        catch (Exception e) {
            // Catches malformed JSON, a missing key or a null response string; the raw reply is
            // sent to the crash reporter with lastRequest.
            this.callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(lastRequest+" "+response));
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        // Gated on AppConstants.isReady, and it runs after both the success and the failure paths.
        if(AppConstants.isReady) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(final ApiResponseListener listener,
                            final String url,
                            final Map<String, String> paramsTemp) {

        // Must be set before the request is queued, because both Volley callbacks read it.
        callback = listener;
        //stringRequest initialized----------------------------
        Request<String> stringRequest = new FormRequest(url, paramsTemp, this, this);
        if(AppConstants.isReady) {
            Log.e(TAG, url.toString() + paramsTemp.toString());
        }
        lastRequest = url.toString() + paramsTemp.toString();
        // 300000 ms per attempt, with zero retries and a 0.0 backoff multiplier, so a slow request
        // gets one five-minute try before onErrorResponse runs.
        final int socketTimeout = 300000; //5 mins.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                0.0F);
        stringRequest.setRetryPolicy(policy);
        //Adding added stringRequest to existing singleton instance-----------
        requestQueue.add(stringRequest);
    }


}
