/*
 * Pairs a key string with a value string in a Serializable object, with no Gson annotations. Both
 * fields start null.
 */
package app.billing;

public class KeyValue extends BaseModel {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
