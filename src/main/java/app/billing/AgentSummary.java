/*
 * Holds one agent's money summary as read from or written to JSON by Gson. Each field's
 * @SerializedName gives its JSON key, so the key "amtgiven" fills amountGiven. Every value,
 * amounts included, is kept as a string. The class does not extend BaseModel, so it is not
 * Serializable.
 */
package app.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentSummary {

    @Expose
    @SerializedName("amtgiven")
    public String amountGiven;
    @Expose
    @SerializedName("amtoutstanding")
    public String amountOutstanding;
    @Expose
    @SerializedName("amtreceived")
    public String amountReceived;
    @Expose
    @SerializedName("parent")
    public String parent;
    @Expose
    @SerializedName("rolename")
    public String roleName;
    @Expose
    @SerializedName("user")
    public String user;
    @Expose
    @SerializedName("userid")
    public String userId;

    public AgentSummary() {

    }

    public String getAmountGiven() { return this.amountGiven; }
    public String getAmountOutstanding() { return this.amountOutstanding; }
    public String getAmountReceived() { return this.amountReceived; }
    public String getParent() {
        return this.parent;
    }
    public String getRoleName() {
        return this.roleName;
    }
    public String getUser() {
        return this.user;
    }
    public String getUserId() { return this.userId; }

    public void setAmountGiven(String val) { this.amountGiven = val; }
    public void setAmountOutstanding(String val) { this.amountOutstanding = val; }
    public void setAmountReceived(String val) { this.amountReceived = val; }
    public void setParent(String val) {
        this.parent = val;
    }
    public void setRoleName(String val) {
        this.roleName = val;
    }
    public void setUser(String val) {
        this.user = val;
    }
    public void setUserId(String val) { this.userId = val; }
}
