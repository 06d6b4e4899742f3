package listeners;

import app.billing.RechargeResponse;

/**
 * Receives the reply to a recharge request.
 */
public interface PaymentResponseListener {
    void onRechargeResult(String result, String message, RechargeResponse data);
}
