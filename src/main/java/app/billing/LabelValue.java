/*
 * Pairs a display label with a value as Gson-exposed strings in a Serializable object. Both start
 * null and are stored exactly as set.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class LabelValue extends BaseModel {

    @Expose
    public String label;
    @Expose
    public String value;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String val) {
        value = val;
    }

    public void setLabel(String val) {
        label = val;
    }
}
