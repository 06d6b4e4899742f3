/*
 * Holds a fuller view of one complaint as Gson-exposed strings in a Serializable object. It has
 * assignee, priority and active, which Complaint lacks, and it lacks pendingFlag. Unlike
 * Complaint, it has no status label method.
 */
package app.billing;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplaintDetails extends BaseModel {
    @Expose
    public String complaintId, customerName, mobile, complaintDate, description, active, statusCode, resolution, assignee, priority;
    /**
     * Each object gets its own formatter for timestamps written with a literal T between the date
     * and the time.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date parsedDate = null;

    public String getComplaintDate() { return this.complaintDate; }
    public String getMobile() { return this.mobile; }
    public String getDescription() {
        return this.description;
    }
    public String getCustomerName() { return this.customerName; }
    public String getAssignee() { return this.assignee; }
    public String getActive() { return this.active; }
    public String getComplaintId() {
        return this.complaintId;
    }
    public String getPriority() { return this.priority; }


    public void setComplaintDate(String val) { this.complaintDate = val; }
    public void setResolution(String val) {
        this.resolution = val;
    }
    public void setStatusCode(String val) {
        this.statusCode = val;
    }

    public void setMobile(String val) {
        this.mobile = val;
    }
    public void setDescription(String val) {
        this.description = val;
    }
    public void setCustomerName(String val) {
        this.customerName = val;
    }
    public void setAssignee(String val) { this.assignee = val; }
    public void setActive(String val) { this.active = val; }
    public void setComplaintId(String val) {
        this.complaintId = val;
    }
    public void setPriority(String val) { this.priority = val; }
}
