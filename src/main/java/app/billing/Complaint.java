/*
 * Holds one complaint as a Serializable record with Gson-exposed text fields. getStatus turns the
 * status code and pending flag into a display label. Each object also carries its own date
 * formatter and a date field that starts null.
 */
package app.billing;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Complaint extends BaseModel {
    /**
     * The pattern reads a date and a time joined by a literal T, with no time zone and no
     * fractional seconds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date parsedDate = null;
    @Expose
    public String complaintId = null, customerName = null, mobile = null, complaintDate = null, description = null;
    @Expose
    public String pendingFlag = null, statusCode = null, resolution = null;

    public Complaint() {
        super();
    }

    public String getComplaintDate() { return this.complaintDate; }

    public String getMobile() { return this.mobile; }

    /**
     * statusCode is read first, so it must be set before this call; pendingFlag is read only when
     * the code is "0". Code "0" with pendingFlag "true" gives "Pending...", "1" gives "Accepted"
     * and "2" gives "Complain Solved". Anything else, including "0" with a flag other than "true",
     * gives "Complain".
     */
    public String getStatus() {
        if(statusCode.equals("0") && pendingFlag.equals("true")) {
            return "Pending...";
        } else if(statusCode.equals("1")) {
            return "Accepted";
        } else if(statusCode.equals("2")) {
            return "Complain Solved";
        }
        return "Complain";
    }

    public String getDescription() {
        return this.description;
    }
    public String getCustomerName() { return this.customerName; }
    public String getComplaintId() {
        return this.complaintId;
    }
    public String getResolution() {
        return this.resolution;
    }

    public void setComplaintDate(String val) { this.complaintDate = val; }
    public void setMobile(String val) {
        this.mobile = val;
    }
    public void setStatusCode(String val) {
        this.statusCode = val;
    }
    public void setPendingFlag(String val) {
        this.pendingFlag = val;
    }
    public void setDescription(String val) {
        this.description = val;
    }
    public void setCustomerName(String val) {
        this.customerName = val;
    }
    public void setComplaintId(String val) {
        this.complaintId = val;
    }
    public void setResolution(String val) {
        this.resolution = val;
    }
}
