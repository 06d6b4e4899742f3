/*
 * Holds one notice's message and type text; only the message can be read back.
 */
package app.billing;

public class NoticeItem extends BaseModel {
    public String message, type;

    public String getMessage() { return message; }

    public void setMessage(String val) { message = val; }

    public void setType(String val) { type = val; }
}
