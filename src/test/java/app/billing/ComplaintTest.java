/*
 * Checks how a Complaint's status text comes from its status code and pending flag. For code 0 the
 * text depends on the flag, codes 1 and 2 each have their own text, and code 3 gives the same text
 * as 0 without pending.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComplaintTest {

    /**
     * Builds a Complaint from the two inputs and returns the status text it reports.
     */
    public static String status(String code, String pending) {
        Complaint complaint = new Complaint();
        complaint.setStatusCode(code);
        complaint.setPendingFlag(pending);
        return complaint.getStatus();
    }

    @Test
    public void statusFollowsTheCodeAndThePendingFlag() {
        assertEquals("Pending...", status("0", "true"));
        assertEquals("Complain", status("0", "false"));
        assertEquals("Accepted", status("1", null));
        assertEquals("Complain Solved", status("2", null));
        assertEquals("Complain", status("3", null));
    }
}
