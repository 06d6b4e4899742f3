/*
 * Carries one received amount and its timestamp, filled by Gson from the JSON keys "amtreceived"
 * and "timestamp". DataDetails holds a list of these.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountCollection {

    @Expose
    @SerializedName("amtreceived")
    public String amountReceived;
    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    public AmountCollection() {
    }

    /**
     *
     * @return
     * The amountReceived
     */
    public String getAmountReceived() {
        return amountReceived;
    }

    /**
     *
     * @return
     * The timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @param amountReceived
     * The amountreceived
     */
    public void setAmountReceived(String amountReceived) {
        this.amountReceived = amountReceived;
    }

    /**
     *
     * @param timestamp
     * The timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The label printed is AmtCollection and the keys are the JSON names. DataDetails.toString
     * prints its list through this method, so an entry appears as AmtCollection{amtreceived='500',
     * timestamp='null'} when timestamp was never set.
     */
    @Override
    public String toString() {
        return "AmtCollection{" +
                "amtreceived='" + amountReceived + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

}
