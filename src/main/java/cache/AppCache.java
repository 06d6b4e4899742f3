/*
 * Holds static lists shared across the app: a loader replaces a whole field with what it parsed
 * and then reports to its listener, and screens read the field afterwards. Nothing here copies,
 * synchronizes or clears, so a field stays null until its loader first succeeds and after that
 * holds the last reply.
 */
package cache;

import java.util.List;

import app.billing.AccountFill;
import app.billing.AmountSummary;
import app.billing.BankDetails;
import app.billing.BatchItem;
import app.billing.ComplaintDetails;
import app.billing.CustomerProfile;
import app.billing.FormField;
import app.billing.HistoryItem;
import app.billing.LabelValue;
import app.billing.MenuItem;
import app.billing.NoticeItem;
import app.billing.OperatorItem;
import app.billing.PaymentSummary;
import app.billing.Receipt;
import app.billing.TransactionBatch;

/**
 * What the loaders fetched, shared with the screens that show it.
 */
public class AppCache {
    public static List<MenuItem> menuItems;
    public static List<NoticeItem> notices;
    public static List<AccountFill> accountFills;
    public static List<HistoryItem> historyItems;
    public static List<Receipt> bankList;
    public static AmountSummary dailyBalance;
    public static PaymentSummary monthlyBalance;
    public static List<CustomerProfile> paymentRequests;
    public static List<TransactionBatch> providerTypes;
    public static List<BatchItem> providers;
    public static List<ComplaintDetails> transactions;
    public static List<OperatorItem> operatorInfos;
    /**
     * Filled by OperatorListLoader, with the operators stored as FormField rows.
     */
    public static List<FormField> formFields;
    public static List<LabelValue> labelValues;
    public static List<BankDetails> users;
}
