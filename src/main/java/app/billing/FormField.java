/*
 * Describes one input field of a data-driven form: its name, label, group, order, hint, value and
 * error text, how it is shown, and whether it is hidden or read-only. Every setting is a string,
 * the flags included. All fields are Gson-exposed and the object is Serializable.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class FormField extends BaseModel {
    @Expose
    public String fieldName, placeholder = "Select", inputType = "dropdown", fieldLabel, fieldGroup, fieldOrder, fieldHint, fieldValue, fieldError, noneLabel = "Select", noneType = "dropdown";
    /**
     * hidden and readOnly hold the text "false", not booleans, so callers compare strings. Because
     * the comparison is exact, a value such as "False" does not equal "false".
     */
    @Expose
    public String hidden = "false", readOnly = "false";
    public FormField() {

    }
    public String getPlaceholder() {
        return this.placeholder;
    }
    public String getInputType() {
        return this.inputType;
    }
    public String getNoneLabel() {
        return this.noneLabel;
    }
    public String getNoneType() {
        return this.noneType;
    }
    public String getFieldOrder() {
        return this.fieldOrder;
    }
    public String getFieldGroup() {
        return this.fieldGroup;
    }
    public String getFieldName() {
        return this.fieldName;
    }
    public String getFieldHint() {
        return this.fieldHint;
    }
    public String getFieldLabel() {
        return this.fieldLabel;
    }
    public String getFieldError() {
        return this.fieldError;
    }
    public String getHidden() { return this.hidden; }
    public String getReadOnly() {
        return this.readOnly;
    }
    public void setPlaceholder(String val) {
        this.placeholder = val;
    }
    public void setInputType(String val) {
        this.inputType = val;
    }
    public void setNoneLabel(String val) {
        this.noneLabel = val;
    }
    public void setNoneType(String val) {
        this.noneType = val;
    }
    public void setFieldOrder(String val) {
        this.fieldOrder = val;
    }
    public void setFieldGroup(String val) {
        this.fieldGroup = val;
    }
    public void setFieldName(String val) {
        this.fieldName = val;
    }
    public void setFieldHint(String val) {
        this.fieldHint = val;
    }
    public void setFieldLabel(String val) {
        this.fieldLabel = val;
    }
    public void setFieldValue(String val) {
        this.fieldValue = val;
    }
    public void setFieldError(String val) {
        this.fieldError = val;
    }
    public void setHidden(String val) {
        this.hidden = val;
    }
    public void setReadOnly(String val) {
        this.readOnly = val;
    }
}
