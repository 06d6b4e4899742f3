/*
 * Tests OperatorHelper's date check and its lookups over data loaded from the test server. setUp
 * gives each test fresh server data and clears the app's singletons and cache. Each lookup test
 * first sends a loader's request and runs the main looper until the listener sets status, so the
 * lookups read what that loader stored.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import app.StandIn;
import app.billing.LabelValue;
import app.loaders.BankListLoader;
import app.loaders.OperatorListLoader;
import cache.AppCache;

@RunWith(RobolectricTestRunner.class)
public class OperatorHelperTest {
    public Context context = RuntimeEnvironment.getApplication();
    /**
     * The loader's listener sets this, and StandIn.await polls it, so it stays null until a reply
     * arrives.
     */
    public String status;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    @Test
    public void datesNeedTheirMonthsLengthAndLeapYears() {
        OperatorHelper helper = new OperatorHelper(context);

        // 2024 is a leap year and 2023 is not, so February 29 passes only in 2024. A one-digit
        // month is accepted. A day past the month's length, month 13, a year of 1899 and a
        // day-first order are all rejected.
        assertTrue(helper.isValidDate("2024-02-29"));
        assertTrue(helper.isValidDate("2023-1-31"));
        assertFalse(helper.isValidDate("2023-02-29"));
        assertFalse(helper.isValidDate("2024-02-30"));
        assertFalse(helper.isValidDate("2023-09-31"));
        assertFalse(helper.isValidDate("2023-13-01"));
        assertFalse(helper.isValidDate("1899-01-01"));
        assertFalse(helper.isValidDate("01-01-2023"));
    }

    @Test
    public void operatorLookupsReadTheLoadedOperators() throws Exception {
        OperatorListLoader.getInstance(context).sendRequest((s, m) -> status = s, AppConstants.operatorsUrl, new HashMap<>());
        StandIn.await(() -> status != null);

        // Code lookups are case-sensitive: "AirTel" has code "1" while "Airtel" has none.
        // resolveOverrideValue gives "VP" for Vodafone Postpaid but returns "BSNL Postpaid" and
        // "AirTel" unchanged.
        assertEquals("Airtel Postpaid", OperatorHelper.findValueByCode(context, "AP"));
        assertFalse(AppConstants.operatorsNotLoaded);
        assertNull(OperatorHelper.findValueByCode(context, "XX"));
        assertEquals("VP", OperatorHelper.resolveOverrideValue(context, "Vodafone Postpaid", "Postpaid"));
        assertEquals("BSNL Postpaid", OperatorHelper.resolveOverrideValue(context, "BSNL Postpaid", "Postpaid"));
        assertEquals("AirTel", OperatorHelper.resolveOverrideValue(context, "AirTel", "Postpaid"));
        assertEquals("1", OperatorHelper.getOperatorCode(context, "AirTel"));
        assertNull(OperatorHelper.getOperatorCode(context, "Airtel"));
    }

    @Test
    public void selectsReadTheBanksAndLabels() throws Exception {
        BankListLoader.getInstance(context).sendRequest((s, m) -> status = s, AppConstants.banksUrl, new HashMap<>());
        StandIn.await(() -> status != null);

        // A known bank name gives "2", and an unknown one gives null.
        assertEquals("2", OperatorHelper.findCustomerIdByDate(context, "City Bank"));
        assertNull(OperatorHelper.findCustomerIdByDate(context, "No Bank"));
        LabelValue pair = new LabelValue();
        pair.setLabel("Cash");
        pair.setValue("1");
        // The pairs are put straight into the cache, so findLabelByValue reads this one-pair list.
        // A value that is not in the list gives "0", not null.
        AppCache.labelValues = Collections.singletonList(pair);
        assertEquals("Cash", OperatorHelper.findLabelByValue(context, "1"));
        assertEquals("0", OperatorHelper.findLabelByValue(context, "2"));
    }
}
