/*
 * Answers lookups against lists held in AppCache and checks date strings. Each cache lookup scans
 * its list to the end without stopping early, so the last matching entry decides the result; only
 * findValueByCode refills its list, from DatabaseHelper, when the cache is null or empty.
 * getOperatorCode maps names to fixed code strings without any cache, and isValidDate, the only
 * instance method, combines a regular expression with calendar checks.
 */
package app.config;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cache.AppCache;
import database.DatabaseHelper;

/**
 * Lookup helpers for cached operator data and date validation.
 */
public class OperatorHelper{
    /**
     * Both fields are replaced on every isValidDate call, so they hold only the pattern and
     * matcher of the most recent check.
     */
    public Pattern datePattern;
    public Matcher dateMatcher;
    public Context context;

    public OperatorHelper(Context context) {
        this.context = context;//context initialize

    }


    /**
     * Accepts year-month-day text with "-" separators, years 1900 to 2099, months 1 to 12 and days
     * 1 to 31, with optional leading zeros; later branches reject impossible day counts. A null
     * date throws NullPointerException from matcher.
     */
    public boolean isValidDate(String date) {

        String DATE_PATTERN = "((19|20)\\d\\d)-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])";
        datePattern = Pattern.compile(DATE_PATTERN);
        dateMatcher = datePattern.matcher(date);
        if (dateMatcher.matches()) {
            dateMatcher.reset();
            // group() may only be called after a successful match, otherwise it throws
            // IllegalStateException; reset() cleared the first match, so this second matches()
            // call is what makes the group reads below legal.
            if (dateMatcher.matches()) {
                // groups: 1 = year, 2 = century, 3 = month, 4 = day
                String day = dateMatcher.group(4);
                String month = dateMatcher.group(3);
                int year = Integer.parseInt(dateMatcher.group(1));
                // Day and month are compared as text, so each one-digit month appears with and
                // without its leading zero; "09" and "9" reach the same rejection.
                if (day.equals("31") && (month.equals("4") || month.equals("6") || month.equals("9") ||
                        month.equals("11") || month.equals("04") || month.equals("06") || month.equals("09"))) {
                    return false; // only 1,3,5,7,8,10,12 has 31 days
                } else if (month.equals("2") || month.equals("02")) {
                    //leap year
                    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                        if (day.equals("30") || day.equals("31")) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        if (day.equals("29") || day.equals("30") || day.equals("31")) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns the name of the last operator whose code equals the argument, or null when none
     * matches. An empty or null cache is first loaded from the database; if that load also yields
     * nothing, every later call repeats the read.
     */
    public static String findValueByCode(Context context, String code) {
        String result = null;
        if (AppCache.operatorInfos != null && AppCache.operatorInfos.size() > 0) {
            for (int i = 0; i < AppCache.operatorInfos.size(); i++) {
                if (AppCache.operatorInfos.get(i).getCode().equals(code)) {
                    result=  AppCache.operatorInfos.get(i).getName();

                }
            }
        } else {
            DatabaseHelper dbHandler = new DatabaseHelper(context);
            AppCache.operatorInfos =dbHandler.loadOperators();
            AppConstants.operatorsNotLoaded = false;

            if (AppCache.operatorInfos != null && AppCache.operatorInfos.size() > 0) {
                for (int i = 0; i < AppCache.operatorInfos.size(); i++) {
                    if (AppCache.operatorInfos.get(i).getCode().equals(code)) {
                        result=  AppCache.operatorInfos.get(i).getName();

                    }
                }
            }
        }
        return result;
    }


    /**
     * Replaces the given label with the field name of the last enabled
     * form field matching it and the given error; the label is returned unchanged otherwise.
     */
    public static String resolveOverrideValue(Context context, String fieldLabel,String fieldError) {
        String value = fieldLabel;
        if (AppCache.formFields != null && AppCache.formFields.size() > 0) {
            for (int i = 0; i < AppCache.formFields.size(); i++) {
                // A field counts only when its error text and label both equal the arguments and
                // getFieldOrder() returns the exact string "true"; a cached entry with a null
                // error throws NullPointerException here.
                if (AppCache.formFields.get(i).getFieldError().equals(fieldError)
                        && AppCache.formFields.get(i).getFieldLabel().equals(fieldLabel) &&AppCache.formFields.get(i).getFieldOrder().equals("true") ) {
                    value = AppCache.formFields.get(i).getFieldName();

                }
            }
        }
        return value;
    }


    /**
     * Maps exact, case-sensitive operator names to fixed numeric code strings; any other spelling,
     * including a difference in case or spacing, returns null, and a null name throws
     * NullPointerException at the first equals.
     */
    public static String getOperatorCode(Context context, String operatorName) {

        if (operatorName.equals("Loop Mobile") ) {
            return "7";
        } else if (operatorName.equals("S Tel")  ) {
            return "9";
        } else if (operatorName.equals("Docomo Special")  ) {
            return "31";
        } else if (operatorName.equals("Videocon")  ) {
            return "14";
        } else if (operatorName.equals("T24 Special")  ) {
            return "96";
        } else if (operatorName.equals("MTNL DL Special")  ) {
            return "55";
        } else if (operatorName.equals("Virgin CDMA")  ) {
            return "28";
        } else if (operatorName.equals("MTS")  ) {
            return "16";
        } else if (operatorName.equals("Reliance CDMA")  ) {
            return "29";
        } else if (operatorName.equals("MTNL")  ) {
            return "8";
        } else if (operatorName.equals("Vodafone")  ) {
            return "5";
        } else if (operatorName.equals("BSNL CDMA")  ) {
            return "84";
        } else if (operatorName.equals("Videocon Special")  ) {
            return "30";
        } else if (operatorName.equals("Spice")  ) {
            return "10";
        } else if (operatorName.equals("Tata")  ) {
            return "6";
        } else if (operatorName.equals("MTNL DL Topup")  ) {
            return "54";
        } else if (operatorName.equals("BSNL")  ) {
            return "2";
        } else if (operatorName.equals("T24")  ) {
            return "90";
        } else if (operatorName.equals("MTS Blaze Prepaid")  ) {
            return "51";
        } else if (operatorName.equals("Virgin GSM")  ) {
            return "27";
        } else if (operatorName.equals("AirCel")  ) {
            return "11";
        } else if (operatorName.equals("AirTel")  ) {
            return "1";
        } else if (operatorName.equals("Tata Indicom Prepaid")  ) {
            return "63";
        } else if (operatorName.equals("Uninor")  ) {
            return "12";
        } else if (operatorName.equals("BSNL Special")  ) {
            return "32";
        } else if (operatorName.equals("Docomo")  ) {
            return "13";
        } else if (operatorName.equals("Uninor Special")  ) {
            return "46";
        } else if (operatorName.equals("Reliance GSM")  ) {
            return "3";
        } else if (operatorName.equals("Docomo CDMA")  ) {
            return "65";
        } else if (operatorName.equals("MTNL Mumbai Special")  ) {
            return "57";
        } else if (operatorName.equals("Idea")  ) {
            return "4";
        } else if (operatorName.equals("Virgin GSM Special")  ) {
            return "95";}

        else {

            return null;
        }
    }


    /**
     * Returns the customer id of the last cached bank entry whose date string equals the argument;
     * unlike findValueByCode it never reloads, so an empty cache yields null.
     */
    public static String findCustomerIdByDate(Context context,String date ) {
        String customerId = null;
        if (AppCache.bankList != null && AppCache.bankList.size() > 0) {
            for (int i = 0; i < AppCache.bankList.size(); i++) {
                if (AppCache.bankList.get(i).getDate().equals(date)) {
                    customerId = AppCache.bankList.get(i).getCustomerId();
                }
            }
        }
        return customerId;

    }



    /**
     * Returns the last matching entry's label, but the string "0" rather than null when the cache
     * is empty or nothing matches.
     */
    public static String findLabelByValue(Context context,String value){
        String result="0";
        if (AppCache.labelValues != null && AppCache.labelValues.size() > 0) {
            for (int i = 0; i < AppCache.labelValues.size(); i++) {
                if (AppCache.labelValues.get(i).getValue().equals(value)) {
                    result= AppCache.labelValues.get(i).getLabel();
                }
            }
        }
        return result;
    }

}
