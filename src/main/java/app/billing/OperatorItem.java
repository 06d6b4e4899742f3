/*
 * Pairs an operator's display name with its code, both fixed at construction, as
 * OperatorListLoader builds them.
 */
package app.billing;

public class OperatorItem extends BaseModel {
    public String name, code;

    public OperatorItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() { return name; }

    public String getCode() { return code; }
}
