package app.billing;

/**
 * One line of the account statement, every value as the server sent it.
 */
public class AccountFill extends BaseModel {
    public String id, credit, debit, balance, summary, timestamp;

    public void setId(String val) { id = val; }

    public void setCredit(String val) { credit = val; }

    public void setDebit(String val) { debit = val; }

    public void setBalance(String val) { balance = val; }

    public void setSummary(String val) { summary = val; }

    public void setTimestamp(String val) { timestamp = val; }
}
