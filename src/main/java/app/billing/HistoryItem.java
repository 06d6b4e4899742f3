/*
 * Holds one recharge from the history as raw strings, set one field at a time through its setters;
 * nothing is parsed or checked, so amounts, status, refund flags and timestamp keep the server's
 * text.
 */
package app.billing;

/**
 * One recharge of the history, every value as the server sent it.
 */
public class HistoryItem extends BaseModel {
    public String summary, deduction, balance, status, timestamp, refundRequest, refundProcessed, tranId;

    public void setSummary(String val) { summary = val; }

    public void setDeduction(String val) { deduction = val; }

    public void setBalance(String val) { balance = val; }

    public void setStatus(String val) { status = val; }

    public void setTimestamp(String val) { timestamp = val; }

    public void setRefundRequest(String val) { refundRequest = val; }

    public void setRefundProcessed(String val) { refundProcessed = val; }

    public void setTranId(String val) { tranId = val; }
}
