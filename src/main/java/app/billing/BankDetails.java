/*
 * Puts a bank account's details and a downline user's row of name and balances in one Serializable
 * object. The bank fields start null and the row fields are left unset, so a reader must handle
 * null for any field that has not been filled.
 */
package app.billing;

public class BankDetails extends BaseModel {
    /**
     * accountHolder has a setter but no getter, so it is read only through this public field. The
     * other four account fields have both a getter and a setter.
     */
    public String  accountNumber = null,
                    ifsc = null,
                    bankName = null,
                    branch = null,
                    accountHolder = null;

    /** A downline user's row: login, name and the two balances. */
    public String username, name, balance, dmrBalance;

    public BankDetails() {
        super();
    }

    /**
     *
     * @return
     * The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     *
     * @return
     * The branch
     */
    public String getBranch() {
        return branch;
    }

    /**
     *
     * @return
     * The ifsc
     */
    public String getIfsc() {
        return ifsc;
    }

    /**
     *
     * @return
     * The accountNumber
     */
    public String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     *
     * @param bankName
     * The bank name
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     *
     * @param branch
     * The branch
     */
    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUsername() { return username; }

    public String getName() { return name; }

    public String getBalance() { return balance; }

    /**
     * dmrBalance is kept apart from balance. Both are strings and are stored exactly as given,
     * without parsing.
     */
    public String getDmrBalance() { return dmrBalance; }

    public void setUsername(String val) { username = val; }

    public void setName(String val) { name = val; }

    public void setBalance(String val) { balance = val; }

    public void setDmrBalance(String val) { dmrBalance = val; }
}
