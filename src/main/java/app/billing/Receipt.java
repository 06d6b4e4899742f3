/*
 * Records one payment receipt: amount, mode, date, bank, customer id and remarks, all as plain
 * strings that start null. It is Serializable through BaseModel and has no Gson annotations. Its
 * setters store values without parsing, so amount and date keep whatever text the caller supplies.
 */
package app.billing;

public class Receipt extends BaseModel {

    public String amount;
    public String mode;
    public String date;
    public String bank;
    public String customerId;
    public String remarks;

    public Receipt () {
        super();
    }

    public String getAmount() { return this.amount; }
    public String getMode() { return mode; }
    public String getDate() {
        return this.date;
    }
    public String getBank() {
        return this.bank;
    }
    public String getCustomerId() {
        return customerId;
    }
    public String getRemarks() {
        return remarks;
    }

    public void setAmount(String val) { amount = val; }
    public void setMode(String val) {mode = val; }
    public void setDate(String val) {
        date = val;
    }
    public void setBank(String val) {
        bank = val;
    }
    public void setCustomerId(String val) {
        customerId = val;
    }
    public void setRemarks(String val) {
        remarks = val;
    }
}
