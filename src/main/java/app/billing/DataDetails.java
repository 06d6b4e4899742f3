/*
 * Holds a money summary read from JSON by Gson. It has given, pending and received amounts in two
 * forms, a transaction id, a timestamp, a list of AmountCollection entries, and eleven fields
 * named for values from two thousand down to one. @SerializedName ties each field to its JSON key,
 * so "two_thousand" fills twoThousand. It does not extend BaseModel and so is not Serializable.
 * toString prints every field under its JSON key.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataDetails {

    /**
     * Starts null rather than empty, so a reply without "amtcollection" leaves it null and a
     * caller must check before iterating. toString prints it through List.toString, which calls
     * AmountCollection.toString on each entry.
     */
    @Expose
    @SerializedName("amtcollection")
    public List<AmountCollection> amountCollections = null;
    /**
     * The three amounts arrive as strings here and again as Integers under the "dec" keys. Gson
     * fills each field separately, so the two forms need not agree and either one can be missing.
     */
    @Expose
    @SerializedName("amtgiven")
    public String amountGiven;
    @Expose
    @SerializedName("amtpending")
    public String amountPending;
    @Expose
    @SerializedName("amtreceived")
    public String amountReceived;
    /**
     * Integer rather than int, so a key absent from the JSON leaves null instead of 0. Unboxing
     * one of these fields while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("decamtgiven")
    public Integer decimalAmountGiven;
    @Expose
    @SerializedName("decamtpending")
    public Integer decimalAmountPending;
    @Expose
    @SerializedName("decamtreceived")
    public Integer decimalAmountReceived;
    /**
     * denominations is a single string under "denoms", kept alongside the separate per-value
     * fields. Nothing in this class keeps the two in step.
     */
    @Expose
    @SerializedName("denoms")
    public String denominations;
    @Expose
    @SerializedName("timestamp")
    public String timestamp;
    /**
     * transactionId and timestamp are plain strings, with no parsing or format check.
     */
    @Expose
    @SerializedName("tranid")
    public String transactionId;
    /**
     * Each per-value field starts as an empty string, so a key missing from the JSON leaves ""
     * rather than null. An explicit JSON null still overwrites the field with null. The values are
     * strings, so adding them up requires parsing each one.
     */
    @Expose
    @SerializedName("two_thousand")
    public String twoThousand = "";
    @Expose
    @SerializedName("one_thousand")
    public String oneThousand = "";
    @Expose
    @SerializedName("five_hundred")
    public String fiveHundred = "";
    @Expose
    @SerializedName("two_hundred")
    public String twoHundred = "";
    @Expose
    @SerializedName("one_hundred")
    public String oneHundred = "";
    @Expose
    @SerializedName("fifty")
    public String fifty = "";
    @Expose
    @SerializedName("twenty")
    public String twenty = "";
    @Expose
    @SerializedName("ten")
    public String ten = "";
    @Expose
    @SerializedName("five")
    public String five = "";
    @Expose
    @SerializedName("two")
    public String two = "";
    @Expose
    @SerializedName("one")
    public String one = "";

    /**
     * Replaces the list reference and stores the caller's list as it is, so later changes to that
     * list show here.
     */
    public void setAmountCollections(List<AmountCollection> amtcolls) {
        this.amountCollections = amtcolls;
    }

    public void setAmountGiven(String amtgiven) {
        this.amountGiven = amtgiven;
    }

    public void setAmountPending(String amtpending) {
        this.amountPending = amtpending;
    }

    public void setAmountReceived(String amtreceived) {
        this.amountReceived = amtreceived;
    }

    public void setDecimalAmountGiven(Integer decamtgiven) {
        this.decimalAmountGiven = decamtgiven;
    }

    public void setDecimalAmountPending(Integer decamtpending) {
        this.decimalAmountPending = decamtpending;
    }

    public void setDecimalAmountReceived(Integer decamtreceived) {
        this.decimalAmountReceived = decamtreceived;
    }

    /**
     * Stores the "denoms" text as given; it does not split that text into the per-value fields.
     */
    public void setDenominations(String denoms) {
        this.denominations = denoms;
    }

    public void setFifty(String fifty) {
        this.fifty = fifty;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public void setFiveHundred(String fiveHundred) {
        this.fiveHundred = fiveHundred;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public void setOneHundred(String oneHundred) {
        this.oneHundred = oneHundred;
    }

    public void setOneThousand(String oneThousand) {
        this.oneThousand = oneThousand;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public void setTimestamp(String tstamp) {
        this.timestamp = tstamp;
    }

    public void setTransactionId(String tranid) {
        this.transactionId = tranid;
    }

    public void setTwenty(String twenty) {
        this.twenty = twenty;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public void setTwoHundred(String twoHundred) {
        this.twoHundred = twoHundred;
    }

    public void setTwoThousand(String twoThousand) {
        this.twoThousand = twoThousand;
    }

    /**
     *
     * @return
     * amt collection
     */
    public List<AmountCollection> getAmountCollections() {
        // Returns the stored list itself, or null when no list was set or parsed.
        return this.amountCollections;
    }

    /**
     *
     * @return
     * amt given
     */
    public String getAmountGiven() {
        return amountGiven;
    }

    /**
     *
     * @return
     * amt pending
     */
    public String getAmountPending() {
        return amountPending;
    }

    /**
     *
     * @return
     * amt received
     */
    public String getAmountReceived() {
        return amountReceived;
    }

    /**
     *
     * @return
     * decimal amt given
     */
    public Integer getDecimalAmountGiven() {
        return decimalAmountGiven;
    }

    /**
     *
     * @return
     * decimal amt pending
     */
    public Integer getDecimalAmountPending() {
        return decimalAmountPending;
    }

    /**
     *
     * @return
     * decimal amt received
     */
    public Integer getDecimalAmountReceived() {
        return decimalAmountReceived;
    }

    /**
     *
     * @return
     * denominations
     */
    public String getDenominations() {
        return denominations;
    }

    /**
     *
     * @return
     * fifty
     */
    public String getFifty() {
        return fifty;
    }

    /**
     *
     * @return
     * get five
     */
    public String getFive() {
        return five;
    }

    /**
     *
     * @return
     * five hundred
     */
    public String getFiveHundred() {
        return fiveHundred;
    }

    /**
     *
     * @return
     * one
     */
    public String getOne() {
        return one;
    }

    /**
     *
     * @return
     * one hundred
     */
    public String getOneHundred() {
        return oneHundred;
    }

    /**
     *
     * @return
     * one thousand
     */
    public String getOneThousand() {
        return oneThousand;
    }

    /**
     *
     * @return
     * ten
     */
    public String getTen() {
        return ten;
    }

    /**
     *
     * @return
     * timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @return
     * transid
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     *
     * @return
     * twenty
     */
    public String getTwenty() {
        return twenty;
    }

    /**
     *
     * @return
     * two
     */
    public String getTwo() {
        return two;
    }

    /**
     *
     * @return
     * twohundred
     */
    public String getTwoHundred() {
        return twoHundred;
    }

    /**
     *
     * @return
     * two thousand
     */
    public String getTwoThousand() {
        return twoThousand;
    }

    /**
     * Names each value by its JSON key and quotes the strings, but not the Integer fields or the
     * list. A null string prints as 'null' inside quotes, so an unset timestamp appears as
     * timestamp='null', while an unset decamtgiven appears as decamtgiven=null.
     */
    @Override
    public String toString() {
        return "DataDetails{" +
                "amtgiven='" + amountGiven + '\'' +
                ", amtpending='" + amountPending + '\'' +
                ", amtreceived='" + amountReceived + '\'' +
                ", decamtgiven=" + decimalAmountGiven +
                ", decamtpending=" + decimalAmountPending +
                ", decamtreceived=" + decimalAmountReceived +
                ", denoms='" + denominations + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", tranid='" + transactionId + '\'' +
                ", amtcollection=" + amountCollections +
                ", two_thousand='" + twoThousand + '\'' +
                ", one_thousand='" + oneThousand + '\'' +
                ", five_hundred='" + fiveHundred + '\'' +
                ", two_hundred='" + twoHundred + '\'' +
                ", one_hundred='" + oneHundred + '\'' +
                ", fifty='" + fifty + '\'' +
                ", twenty='" + twenty + '\'' +
                ", ten='" + ten + '\'' +
                ", five='" + five + '\'' +
                ", two='" + two + '\'' +
                ", one='" + one + '\'' +
                '}';
    }
}
