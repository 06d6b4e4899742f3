/*
 * Keeps the login session, the site settings, the notice text and the operator list in one private
 * SharedPreferences file. createLoginSession, saveSettings and setLoginDetails all write through
 * saveAll, which pairs a fixed key array with the values by position, so a caller must pass values
 * in the order of LOGIN_KEYS or SETTINGS_KEYS. Every value is stored as a string, and the getters
 * read back through get, so a key that was never written gives "false". Operators are stored as
 * one JSON string through Gson.
 */
package database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.billing.NoticeItem;
import app.billing.OperatorItem;

/**
 * The session and the app's small local store, kept in SharedPreferences. A value that was never
 * stored reads as "false".
 */
public class DatabaseHelper {
    /**
     * Every instance opens the file with this name, so separate DatabaseHelper objects in one
     * process read and write the same store.
     */
    public static final String PREFS = "session";
    /** The keys of createLoginSession's values, in the order they are passed. */
    public static final String[] LOGIN_KEYS = {"action", "mobile", "devicetoken", "balance", "lastlogin",
            "lastactivity", "email", "showad", "addunitid", "apiToken", "language", "firstname", "lastname",
            "enablemobile", "enablepostpaid", "enabledth", "enabledatacard", "enableelectricity",
            "enablewaterbill", "enablegas", "enableinsurance", "enablemoneytransferimps",
            "enabledthconnection", "enablebusbooking", "dob", "role", "lastprovider", "lastnumber",
            "lastamount", "lastdate", "laststatus", "allowaddbalance", "allowreversebalance",
            "allowrequestpayment", "allowupdatepaymentrequests", "showbackground", "backgroundimagepath",
            "enableclareimps", "separatedmrbalance", "dmrbalance", "iconpath", "enablemembers",
            "aadhaarnumber", "pancard", "gstin", "isaadharverified", "ispancardverified", "isgstinverified",
            "aadhaarfilepath", "pancardfilepath", "validateaadharandpan", "reserved",
            "showcustomermobileinelectricity", "enabletranservedmr", "downlinemasterdistpackage",
            "downlinedistributorpackage", "downlineretailerpackage", "allowcreatevendor", "allowcreatedealer",
            "allowcreatemdealer", "allowcreatesdealer", "enableinstantpaydmr", "enablecredit", "pgminamt",
            "pgmaxamt", "enableupinative"};
    /** The keys of saveSettings's values, in the order they are passed. */
    public static final String[] SETTINGS_KEYS = {"websitename", "supportcontact", "supportemail",
            "supportaddress", "supporthrs", "sitebackground", "sitebackgroundimagepath", "checkgst", "forcegst",
            "gstfieldsreadonly", "allowgstskip", "isusernamemobilenumber", "spaname", "transfername",
            "payoutname", "ipayname"};

    /**
     * This field is public, so code outside the class can read or edit the store directly.
     */
    public SharedPreferences preferences;

    public DatabaseHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Puts keys[i] with values[i] into one editor and applies them together. If values is shorter
     * than keys, the loop throws ArrayIndexOutOfBoundsException before apply, and nothing is
     * written. Extra values are ignored. apply updates the in-memory copy at once and saves to
     * disk in the background.
     */
    public void saveAll(String[] keys, String[] values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.apply();
    }

    /**
     * Every getter below goes through here, so an unset key reads as "false" rather than null.
     */
    public String get(String key) {
        return preferences.getString(key, "false");
    }

    /**
     * The context argument is not used. The values go to LOGIN_KEYS by position, so the first is
     * stored under "action" and the last under "enableupinative".
     */
    public void createLoginSession(Context context, String... values) {
        saveAll(LOGIN_KEYS, values);
    }

    /**
     * Stores the values under SETTINGS_KEYS by position, so "websitename" comes first.
     */
    public void saveSettings(String... values) {
        saveAll(SETTINGS_KEYS, values);
    }

    /**
     * Writes only these three keys and leaves the rest of the session as it was.
     */
    public void setLoginDetails(String action, String apiToken, String savedLogin) {
        saveAll(new String[]{"action", "apiToken", "savedlogin"}, new String[]{action, apiToken, savedLogin});
    }

    /** The marquee shows the notices' messages one after another. */
    public void saveNotices(List<NoticeItem> notices) {
        // Each message is followed by two spaces, and the final trim drops the last pair, so the
        // messages "A" and "B" give "A  B". An empty list stores an empty string, which get
        // returns as it is rather than as "false".
        StringBuilder text = new StringBuilder();
        for (NoticeItem notice : notices) {
            text.append(notice.getMessage()).append("  ");
        }
        preferences.edit().putString("marquee", text.toString().trim()).apply();
    }

    /**
     * The list is saved as one JSON array string, which loadOperators reads back.
     */
    public void saveOperators(List<OperatorItem> operators) {
        preferences.edit().putString("operators", new Gson().toJson(operators)).apply();
    }

    public List<OperatorItem> loadOperators() {
        String json = preferences.getString("operators", null);
        // If operators were never saved, this returns an empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds OperatorItem
        // objects rather than untyped maps.
        return new Gson().fromJson(json, new TypeToken<List<OperatorItem>>() { }.getType());
    }

    public void saveLastTransactionId(String transactionId) {
        preferences.edit().putString("lasttransactionid", transactionId).apply();
    }

    public String getAction() { return get("action"); }

    public String getApiToken() { return get("apiToken"); }

    public String getSavedLogin() { return get("savedlogin"); }

    public String getRole() { return get("role"); }

    public String getMarqueeText() { return get("marquee"); }

    public String getPrepaidEnabled() { return get("enablemobile"); }

    public String getPostpaidEnabled() { return get("enablepostpaid"); }

    public String getDthEnabled() { return get("enabledth"); }

    public String getDataCardEnabled() { return get("enabledatacard"); }

    public String getElectricityEnabled() { return get("enableelectricity"); }

    public String getGasEnabled() { return get("enablegas"); }

    /**
     * The first custom tab reads the water-bill flag, and the second reads the insurance flag.
     * Their titles are fixed strings, not stored values.
     */
    public String getCustomOneEnabled() { return get("enablewaterbill"); }

    public String getCustomOneTitle() { return "Water Bill"; }

    public String getCustomTwoEnabled() { return get("enableinsurance"); }

    public String getCustomTwoTitle() { return "Insurance"; }

    public String getDmrEnabled() { return get("enablemoneytransferimps"); }

    public String getOutstandingEnabled() { return get("enablecredit"); }

    public String getPaymentRequestEnabled() { return get("allowrequestpayment"); }

    public String getUserPaymentRequestEnabled() { return get("allowupdatepaymentrequests"); }

    public String getCreditDebitEnabled() { return get("allowaddbalance"); }

    /**
     * Both profile check states come from the login session: the Aadhaar flag here and the PAN
     * flag below.
     */
    public String getProfileStatus() { return get("isaadharverified"); }

    public String getProfileDetailsStatus() { return get("ispancardverified"); }

    public String getUsernameIsMobile() { return get("isusernamemobilenumber"); }
}
