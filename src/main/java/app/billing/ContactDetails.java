/*
 * Holds a phone number, an email and a website as Gson-exposed strings in a Serializable object.
 * Each starts null and is stored exactly as set.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class ContactDetails extends BaseModel {
    @Expose
    public String phone;
    @Expose
    public String email;
    @Expose
    public String website;

    public String getPhone() {
        return phone;
    }
    public String getEmail() {
        return email;
    }
    public String getWebsite() {
        return website;
    }

    public void setPhone(String val) {
        phone = val;
    }
    public void setEmail(String val) { email = val; }
    public void setWebsite(String val) {
        website = val;
    }
}
