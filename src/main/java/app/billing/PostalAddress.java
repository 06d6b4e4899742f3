/*
 * Holds a street, a city and a postal code as Gson-exposed strings in a Serializable object. Each
 * starts null and is stored exactly as set, with no format check on the postal code.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class PostalAddress extends BaseModel {
    @Expose
    public String street;
    @Expose
    public String city;
    @Expose
    public String postalCode;

    public String getStreet() {
        return street;
    }
    public String getCity() {
        return city;
    }
    public String getPostalCode() {
        return postalCode;
    }

    public void setStreet(String val) {
        street = val;
    }
    public void setCity(String val) {
        city = val;
    }
    public void setPostalCode(String val) {
        postalCode = val;
    }
}
