/*
 * Holds a customer's personal and address details as plain strings in a Serializable object,
 * without Gson annotations. Every field starts null, so callers must expect null for anything the
 * source did not supply.
 */
package app.billing;

public class CustomerProfile extends BaseModel {
    /**
     * These eight fields share one declaration and the three below are declared separately. All
     * eleven default to null.
     */
    public String  address = null,
                    mobile = null,
                    email = null,
                    pincode = null,
                    city = null,
                    state = null,
                    country = null,
                    firstName = null;
    /**
     * lastName has a setter but no getter, so it is read only through this public field.
     */
    public String  lastName = null;
    public String  dob = null;
    public String  gender = null;

    public CustomerProfile() {
        super();
    }

    /**
     *
     * @return
     * gender
     */
    public String getGender() {
        return gender;
    }

    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     *
     * @return
     * The dob
     */
    public String getDob() {
        return dob;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @return
     * The pincode
     */
    public String getPincode() {
        return pincode;
    }

    /**
     *
     * @return
     * The city
     */
    public String getCity() {
        return city;
    }

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @return
     * The state
     */
    public String getState() {
        return state;
    }

    /**
     *
     * @return
     * The country
     */
    public String getCountry() {
        return country;
    }

    /**
     *
     * @return
     * The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Stored as given, with no check against a fixed set of values.
     */
    public void setGender(String gen) {
        gender = gen;
    }

    public void setFirstName(String first) {
        firstName = first;
    }

    /**
     * dob is kept as a string, so any date format the caller uses passes through unchanged.
     */
    public void setDob(String val) {
        dob = val;
    }

    public void setLastName(String last) {
        lastName = last;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * The argument is stored as city without any lookup or conversion. setCountry likewise stores
     * its argument as country unchanged.
     */
    public void setCity(String cityCode) {
        this.city = cityCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String countryCode) {
        this.country = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
