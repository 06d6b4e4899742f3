/*
 * Fetches app settings as one JSON object, saves its text fields through
 * DatabaseHelper.saveSettings and publishes three limit objects to SpaConfig, RblConfig and
 * IpayConfig. sendRequest stores the listener and request description and queues a one-attempt
 * FormRequest. onResponse builds fresh limit objects, reads the twelve required string keys, then
 * fills each limit object from its optional section. The save and the three config assignments
 * happen only after every read succeeds, and the listener then gets SET; HTTP errors, empty bodies
 * and parse failures reach it as ERROR or ELSE.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import crash.CrashReporter;
import database.DatabaseHelper;
import ipayconfig.IpayConfig;
import ipay.IpayLimits;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;
import rblconfig.RblConfig;
import rbl.RblLimits;
import spaconfig.SpaConfig;
import spa.SpaLimits;

public class SettingsFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = SettingsFetcher.class.getSimpleName();
    public static SettingsFetcher instance;
    public static DatabaseHelper dbHelper;
    public Context context;
    public RequestQueue requestQueue;

    /**
     * Names passed to saveSettings; they start as IMPS and, held on the shared instance, keep the
     * last value a response set, so a later response without a section saves the earlier name.
     * transferName and payoutName are not assigned anywhere in this class.
     */
    public String spaName="IMPS", transferName="IMPS", payoutName="IMPS", rblName="IMPS", ipayName="IMPS" ;

    /**
     * Replaced with new objects at the start of each onResponse, so a section missing from a
     * response leaves its config holding a freshly constructed object that no setter has touched.
     */
    public SpaLimits spaLimits;
    public RblLimits rblLimits;
    public IpayLimits ipayLimits;

    public ApiResponseListener callback;
    public String requestDescription = "blank";

    public SettingsFetcher(Context context){
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance and the static DatabaseHelper only on the first call; later
     * calls return it and ignore their context.
     */
    public static SettingsFetcher getInstance(Context context){
        if ( instance == null ) {
            instance = new SettingsFetcher(context);
            dbHelper = new DatabaseHelper(context);
        }
        return instance;
    }

    //Error response of Volley
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Without a network response, as on a timeout or lost connection, the listener gets
        // ERROR with the server error message.
        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // A reply whose data is null takes the else branch even if it carries a status code.
            if(networkResponse != null && networkResponse.data != null){
                switch (networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.msgServerError);
                }
                if(AppConstants.isReady) {
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e){
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs after the try and catch whichever branch was taken, tagged with the description
        // from the last sendRequest.
        CrashReporter.getInstance().logException(new Exception(requestDescription+" "+volleyError.toString()));
    }

    //Main Response of Volley
    @Override
    public void onResponse(String response) {
        try {
            // Created before the body check, so an empty or failing response still replaces these
            // fields, though the configs are not updated then.
            spaLimits = new SpaLimits();
            rblLimits = new RblLimits();
            ipayLimits = new IpayLimits();
            // A body of "null", "" or "[]" is checked before parsing, so it is reported as ELSE.
            if (!response.equals("null") && !response.equals("") &&  !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // If any of these twelve keys is missing, getString throws and the catch reports
                // ERROR with nothing saved.
                String websitename = jsonObject.getString("websitename");
                String supportcontact = jsonObject.getString("supportcontact");
                String supportemail = jsonObject.getString("supportemail");
                String supportaddress = jsonObject.getString("supportaddress");
                String supporthrs = jsonObject.getString("supporthrs");
                String showbackground = jsonObject.getString("showbackground");
                String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                String usernameismobilenumber =jsonObject.getString("isusernamemobilenumber");
                String checkgst=jsonObject.getString("checkgst");
                String forcegst=jsonObject.getString("forcegst");
                String gstfieldreadonly=jsonObject.getString("gstfieldsreadonly");
                String allowgstskip=jsonObject.getString("allowgstskip");

                // has() guards against a missing key, and the "null" comparison against an
                // explicit JSON null, which org.json's getString returns as the text "null". A
                // plain string value makes getJSONObject throw and fails the whole response. For
                // example, "spaisadmr":null skips this block, and spaName keeps its previous
                // value.
                if (jsonObject.has("spaisadmr") && !jsonObject.getString("spaisadmr").equals("null")) {
                    JSONObject jsonObjectSpa = jsonObject.getJSONObject("spaisadmr");
                    spaName = jsonObjectSpa.getString("name");
                    spaLimits.setName(jsonObjectSpa.getString("name"));
                    spaLimits.setMinAmount(jsonObjectSpa.getString("minamt"));
                    spaLimits.setMaxAmount(jsonObjectSpa.getString("maxamt"));
                    spaLimits.setDisplayMessage(jsonObjectSpa.getString("displaymessage"));
                    spaLimits.setValidationMessage(jsonObjectSpa.getString("validationmessage"));
                }

                if (jsonObject.has("rbldmr") && !jsonObject.getString("rbldmr").equals("null")) {
                    JSONObject jsonObjectRbl = jsonObject.getJSONObject("rbldmr");
                    rblName = jsonObjectRbl.getString("name");
                    rblLimits.setName(jsonObjectRbl.getString("name"));
                    rblLimits.setMinAmount(jsonObjectRbl.getString("minamt"));
                    rblLimits.setMaxAmount(jsonObjectRbl.getString("maxamt"));
                    rblLimits.setDisplayMessage(jsonObjectRbl.getString("displaymessage"));
                    rblLimits.setValidationMessage(jsonObjectRbl.getString("validationmessage"));
                }

                if (jsonObject.has("ipaydmr") && !jsonObject.getString("ipaydmr").equals("null")) {
                    JSONObject jsonObjectIpay = jsonObject.getJSONObject("ipaydmr");
                    ipayName = jsonObjectIpay.getString("name");
                    ipayLimits.setName(jsonObjectIpay.getString("name"));
                    ipayLimits.setMinAmount(jsonObjectIpay.getString("minamt"));
                    ipayLimits.setMaxAmount(jsonObjectIpay.getString("maxamt"));
                    ipayLimits.setDisplayMessage(jsonObjectIpay.getString("displaymessage"));
                    ipayLimits.setValidationMessage(jsonObjectIpay.getString("validationmessage"));
                }

                // Arguments are positional, and usernameismobilenumber is passed after the four
                // GST flags rather than in the order it was read.
                dbHelper.saveSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs, showbackground, backgroundimagepath,checkgst,forcegst,gstfieldreadonly,allowgstskip, usernameismobilenumber,spaName,transferName,payoutName,ipayName);

                // Assigned after the save, so if saveSettings throws, the configs keep their
                // previous limits.
                SpaConfig.limits = spaLimits;
                RblConfig.limits = rblLimits;
                IpayConfig.limits = ipayLimits;
                callback.onResult("SET", "Setting");

            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.getInstance().logException(new Exception(requestDescription+" "+response));
            if(AppConstants.isReady)
                Log.e(TAG, e.toString());


        }
        if(AppConstants.isReady)
            Log.e(TAG, "Response  :: " + response);
    }

    //Request Call of Volley
    public void sendRequest(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        this.callback = callback;

        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        if(AppConstants.isReady)
            Log.e(TAG, url.toString() + paramsMap.toString());
        requestDescription = url.toString() + paramsMap.toString();

        // Five-minute timeout with zero retries, so one attempt only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }
}
