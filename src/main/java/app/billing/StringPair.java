/*
 * Holds two strings supplied at construction as Gson-exposed fields. It has getters but no
 * setters, so the pair can change only through the public fields.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class StringPair extends BaseModel {
    @Expose
    public String first;
    @Expose
    public String second;

    public StringPair(String s1, String s2){
        first = s1;
        second = s2;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
