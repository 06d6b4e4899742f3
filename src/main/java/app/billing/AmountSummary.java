/*
 * Holds a set of money totals for one record, each kept as a string rather than a number, so
 * callers must parse them before doing arithmetic. It is Serializable through BaseModel and has no
 * Gson annotations. PaymentSummary has the same fields with the same defaults.
 */
package app.billing;

public class AmountSummary extends BaseModel {

    /**
     * note and code start empty rather than null, so using them as strings needs no null check
     * unless a setter has been passed null.
     */
    public String note = "";
    public String code = "";
    /**
     * Every amount starts as "0.0", so a summary that was never filled reads as zero. balance,
     * total, code and note have setters but no getters here, so they are read through the public
     * fields.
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

    public AmountSummary() {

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
