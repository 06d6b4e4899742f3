/*
 * Posts a recharge through BaseLoader's send and turns the JSON reply into a RechargeResponse for
 * a PaymentResponseListener. One shared instance serves every caller, and execute stores the
 * listener before sending, so a second recharge started before the first replies receives both
 * replies. Errors do not use BaseLoader's ApiResponseListener: onError is overridden to reach the
 * payment listener instead.
 */
package app.loaders;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.billing.RechargeResponse;
import app.config.AppConstants;
import listeners.PaymentResponseListener;

/**
 * Sends a recharge; the reply is reported as "RECHARGE" with its status, transaction id and
 * message, and any failure as "ERROR".
 */
public class ApiClient extends BaseLoader {
    public static ApiClient instance;
    public PaymentResponseListener paymentCallback;

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void execute(PaymentResponseListener callback, String url, Map<String, String> paramsMap) {
        this.paymentCallback = callback;
        send(url, paramsMap);
    }

    @Override
    public void onError(String message) {
        // No response object exists on error, so the third argument is null.
        paymentCallback.onRechargeResult("ERROR", message, null);
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        RechargeResponse data = new RechargeResponse();
        data.setStatus(jsonObject.getString("statuscode"));
        data.setMessage(jsonObject.getString("status"));
        data.setTransactionId(jsonObject.getString(AppConstants.tranIdKey));
        paymentCallback.onRechargeResult("RECHARGE", data.getMessage(), data);
    }
}
