/*
 * Describes one item of a TransactionBatch: id, name, quantity, collected and settled flags, a
 * note, and its denomination entries. itemName has a setter but no getter and is read through the
 * public field.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public class BatchItem {

    public String itemId;
    public String itemName;
    /**
     * Starts as an empty list, so a new item can be iterated without a null check.
     * setDenominations replaces the reference, so passing null brings null back. getDenominations
     * returns this same list, and callers can change it in place.
     */
    public List<DenominationEntry> denominations = new ArrayList<>();
    public int quantity;
    public boolean collected;
    public boolean settled;
    public String itemNote;

    public String getItemNote() {
        return itemNote;
    }

    public String getItemId() { return itemId; }

    public List<DenominationEntry> getDenominations() {
        return denominations;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean getCollected() {
        return collected;
    }

    public boolean getSettled() {
        return settled;
    }

    public void setItemNote(String val) { itemNote = val; }

    public void setCollected(boolean val) {
        collected = val;
    }

    public void setSettled(boolean val) {
        settled = val;
    }

    public void setItemName(String val) {
        itemName = val;
    }

    public void setItemId(String val) {
        itemId = val;
    }

    public void setDenominations(List<DenominationEntry> list) {
        denominations = list;
    }

    public void setQuantity(int val) {
        quantity = val;
    }
}
