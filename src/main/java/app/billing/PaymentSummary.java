/*
 * Holds a set of money totals as strings, each defaulting to "0.0", with a note and a code that
 * start empty. It matches AmountSummary field for field but adds getNote. It is Serializable
 * through BaseModel and has no Gson annotations.
 */
package app.billing;

public class PaymentSummary extends BaseModel {

    public String note = "";
    public String code = "";
    /**
     * Amounts are text, so arithmetic requires parsing first; for example,
     * Double.parseDouble("0.0") gives 0.0 for an untouched field. A setter given null stores null,
     * which then makes such parsing throw.
     */
    public String given = "0.0";
    public String received = "0.0";
    public String pending = "0.0";
    public String outstanding = "0.0";
    public String deposit = "0.0";
    public String adjustment = "0.0";
    public String refund = "0.0";
    public String discount = "0.0";
    public String balance = "0.0";
    public String total = "0.0";

    public PaymentSummary() {

    }

    public String getReceived() {
        return this.received;
    }

    public String getOutstanding() {
        return this.outstanding;
    }

    public String getPending() {
        return this.pending;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getDeposit() {
        return this.deposit;
    }

    public String getGiven() {
        return this.given;
    }

    public String getAdjustment() {
        return this.adjustment;
    }

    public String getRefund() {
        return this.refund;
    }

    public String getNote() { return this.note; }

    public void setReceived(String val) {
        this.received = val;
    }

    public void setOutstanding(String val) {
        this.outstanding = val;
    }

    public void setPending(String val) {
        this.pending = val;
    }

    public void setDiscount(String val) {
        this.discount = val;
    }

    public void setDeposit(String val) {
        this.deposit = val;
    }

    /**
     * balance, total and code have setters but no getters, so they are read through the public
     * fields.
     */
    public void setTotal(String val) { this.total = val; }
    public void setBalance(String val) { this.balance = val; }

    public void setGiven(String val) {
        this.given = val;
    }
    public void setCode(String val) { this.code = val; }
    public void setAdjustment(String val) { this.adjustment = val; }
    public void setRefund(String val) { this.refund = val; }
    public void setNote(String val) { this.note = val; }
}
