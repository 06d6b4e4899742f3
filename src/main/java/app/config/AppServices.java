/*
 * Creates one shared static instance each of SessionHelper, BaseActivity, HttpClientHelper,
 * PreferenceHelper and ResponseParser when the class is first initialised, reachable from any
 * code.
 */
package app.config;

import session.SessionHelper;
import network.HttpClientHelper;
import network.ResponseParser;
import prefs.PreferenceHelper;

public class AppServices {

    public static SessionHelper dataStore = new SessionHelper();
    public static BaseActivity appActivity = new BaseActivity();
    public static HttpClientHelper requestHelper = new HttpClientHelper();

    public static PreferenceHelper preferenceStore = new PreferenceHelper();

    public static ResponseParser eventHelper = new ResponseParser();
}
