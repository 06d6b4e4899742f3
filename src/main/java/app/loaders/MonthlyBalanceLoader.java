/*
 * Requests a monthly balance summary, maps the single JSON object reply onto a PaymentSummary, and
 * stores it in report and in AppCache.monthlyBalance before telling the listener RPM. Callers use
 * getInstance and then sendRequest. sendRequest saves the listener and the request description and
 * hands a FormRequest to the shared Volley queue, with this object as both the success and the
 * error handler. Empty replies produce ELSE, and HTTP failures and malformed bodies produce ERROR.
 * Overlapping requests share the single callback field, so the most recent listener gets every
 * reply.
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

import app.billing.PaymentSummary;
import app.config.AppConstants;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import cache.AppCache;
import crash.CrashReporter;
import network.QueueSingleton;
import network.FormRequest;

public class MonthlyBalanceLoader implements
        Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = MonthlyBalanceLoader.class.getSimpleName();
    public static DatabaseHelper helper;
    public ApiResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static MonthlyBalanceLoader instance;
    /**
     * Text of the latest URL and parameters; it is included in crash reports so that a failure can
     * be matched to its request.
     */
    public String lastRequest = "blank";

    /**
     * Reset to an empty PaymentSummary as each reply starts, so a failed or empty reply leaves it
     * blank rather than holding the last month.
     */
    public PaymentSummary report;
    public MonthlyBalanceLoader(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily builds the single instance and the static helper; later context arguments have no
     * effect.
     */
    public static MonthlyBalanceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MonthlyBalanceLoader(context);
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
                // Statuses 404, 503, 504 and 500 have their own messages, and anything else, such
                // as 429, uses msgServerError.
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
            // Exceptions raised while handling the error still end in an ERROR notice with the
            // generic server message.
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs for every failure, including the no-response branch, and pairs the error with
        // lastRequest.
        CrashReporter.getInstance().logException(new Exception(lastRequest+" "+error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            report = new PaymentSummary();
            // The texts null, empty and [] are taken as no data, and the listener gets ELSE. Other
            // non-object bodies throw in the parser and yield ERROR.
            if (response.equals("null") ||
                    response.equals("") || response.equals("[]")){
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject data = new JSONObject(response);
                // The keys match those read for the daily summary, and each value goes to a setter
                // with an unrelated name: user through setNote, addbalance through setReceived,
                // expectedclosing through setBalance. getString renders numbers as text, and a
                // missing key aborts the whole reply.
                PaymentSummary temp = new PaymentSummary();

                temp.setNote(data.getString("user"));
                temp.setCode(data.getString("Rolename"));
                temp.setGiven(data.getString("openingbal"));
                temp.setReceived(data.getString("addbalance"));
                temp.setPending(data.getString("baltransfer"));
                temp.setOutstanding(data.getString("addoldrefund"));
                temp.setDeposit(data.getString("commission"));
                temp.setAdjustment(data.getString("surcharge"));
                temp.setRefund(data.getString("totalrecharge"));
                temp.setDiscount(data.getString("closingbalance"));
                temp.setBalance(data.getString("expectedclosing"));
                temp.setTotal(data.getString("diff"));

                // The cache is written only after all twelve fields are read, so a partial summary
                // never reaches AppCache.monthlyBalance.
                report = temp;
                AppCache.monthlyBalance = temp;
                // RPM carries an empty message; the listener is expected to read the new data from
                // the cache or from report.
                this.callback.onResult("RPM", "");
            }
        }
        catch (Exception e) {
            // A JSON or key error reports ERROR and sends the raw body and lastRequest to the
            // crash reporter.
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
        // Gives a five-minute socket timeout, zero retries and a 0.0 backoff multiplier, so a
        // single attempt is made.
        final int socketTimeout = 300000; //5 mins.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                0.0F);
        stringRequest.setRetryPolicy(policy);
        //Adding added stringRequest to existing singleton instance-----------
        requestQueue.add(stringRequest);
    }


}
