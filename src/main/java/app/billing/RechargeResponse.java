/*
 * Holds a recharge reply's status code, transaction id and message as strings; ApiClient fills it
 * from the JSON and passes it to the payment listener.
 */
package app.billing;

/**
 * The server's reply to a recharge.
 */
public class RechargeResponse extends BaseModel {
    public String status, transactionId, message;

    public String getStatus() { return status; }

    public String getTransactionId() { return transactionId; }

    public String getMessage() { return message; }

    public void setStatus(String val) { status = val; }

    public void setTransactionId(String val) { transactionId = val; }

    public void setMessage(String val) { message = val; }
}
