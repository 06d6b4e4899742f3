/*
 * Holds one bill as JSON mapped by Gson through @SerializedName keys. Some keys are lower-case
 * (billperiod, billdate, billnumber, customername) and others are camelCase (maxBillAmount,
 * acceptPartPay), and each must match the JSON exactly. Every field is a String, amounts and flags
 * included, and each stays null until it is set or parsed.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillRecord extends BaseModel {

    @Expose
    @SerializedName("billperiod")
    public String billPeriod;
    @Expose
    @SerializedName("billdate")
    public String billDate;
    @Expose
    @SerializedName("billnumber")
    public String billNumber;
    @Expose
    @SerializedName("customername")
    public String customerName;
    /**
     * maxBillAmount and billAmount are strings, so comparing them requires parsing first. Compared
     * as text, "90" sorts after "100".
     */
    @Expose
    @SerializedName("maxBillAmount")
    public String maxBillAmount;
    /**
     * acceptPartPay and acceptPayment hold flag values as text, not as booleans. Putting the
     * literal on the left, as in literal.equals(getAcceptPartPay()), gives false instead of
     * throwing when the field is null.
     */
    @Expose
    @SerializedName("acceptPartPay")
    public String acceptPartPay;
    @Expose
    @SerializedName("acceptPayment")
    public String acceptPayment;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;
    @Expose
    @SerializedName("billAmount")
    public String billAmount;
    @Expose
    @SerializedName("dueDate")
    public String dueDate;

    public BillRecord() {
        super();
    }

    public String getAcceptPartPay() {
        return this.acceptPartPay;
    }

    public String getAcceptPayment() {
        return this.acceptPayment;
    }

    public String getBillAmount() {
        return this.billAmount;
    }

    public String getBillDate() {
        return this.billDate;
    }

    public String getBillNumber() {
        return this.billNumber;
    }

    public String getBillPeriod() {
        return this.billPeriod;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getDueDate() {
        return this.dueDate;
    }

    public String getMaxBillAmount() {
        return this.maxBillAmount;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setAcceptPartPay(String val) {
        this.acceptPartPay = val;
    }

    public void setAcceptPayment(String val) {
        this.acceptPayment = val;
    }

    public void setBillAmount(String val) {
        this.billAmount = val;
    }

    public void setBillDate(String val) {
        this.billDate = val;
    }

    public void setBillNumber(String val) {
        this.billNumber = val;
    }

    public void setBillPeriod(String val) {
        this.billPeriod = val;
    }

    public void setCustomerName(String val) {
        this.customerName = val;
    }

    public void setDueDate(String val) {
        this.dueDate = val;
    }

    public void setMaxBillAmount(String val) {
        this.maxBillAmount = val;
    }

    public void setStatusMessage(String val) {
        this.statusMessage = val;
    }
}
