/*
 * Describes one denomination choice for a BatchItem: a label, whether it is active, its value, and
 * how many were counted. All four fields use wrapper types, so each starts null, and callers must
 * check before unboxing.
 */
package app.billing;

public class DenominationEntry {

    public String label;
    public Boolean active;
    public Integer denomValue;
    public Integer denomCount;

    public String getLabel() {
        return label;
    }

    public Boolean getActive() {
        return active;
    }

    public Integer getDenomValue() {
        return denomValue;
    }

    public Integer getDenomCount() {
        return denomCount;
    }

    public void setLabel(String val) {
        label = val;
    }

    public void setActive(Boolean val) {
        active = val;
    }

    public void setDenomValue(Integer val) {
        denomValue = val;
    }

    public void setDenomCount(Integer val) {
        denomCount = val;
    }
}
