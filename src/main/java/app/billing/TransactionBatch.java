/*
 * Groups BatchItem entries under a batch id, with a status and a count. The count is stored apart
 * from items and is not updated when the list changes, so it can differ from items.size().
 * setItems replaces the list reference, and getItems returns that same list.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public class TransactionBatch {

    public String batchId;
    public List<BatchItem> items = new ArrayList<>();
    public String batchStatus;
    public int count;

    public List<BatchItem> getItems() {
        return items;
    }

    public String getBatchStatus() {
        return batchStatus;
    }

    public int getCount() {
        return count;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setItems(List<BatchItem> items) {
        this.items = items;
    }

    public void setBatchStatus(String val) {
        batchStatus = val;
    }

    public void setCount(int val) {
        count = val;
    }

    public void setBatchId(String val) {
        batchId = val;
    }
}
