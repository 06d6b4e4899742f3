/*
 * Fetches site-wide settings, saves the general fields through DatabaseHelper.saveSettings, and
 * publishes per-service transfer limits to the static limits fields of SpaConfig, RblConfig and
 * IpayConfig. Each reply rebuilds the three limits objects and fills each one whose JSON block is
 * present and not null. The save and the publishing happen together at the end, after every field
 * has been read. Callers obtain the instance through getInstance, which also sets the static
 * helper that onResponse needs, and then call sendRequest. Failures on both paths are only logged,
 * and only when AppConstants.isReady is true.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
import database.DatabaseHelper;
import rblconfig.RblConfig;
import spa.SpaLimits;
import spaconfig.SpaConfig;
import ipay.IpayLimits;
import ipayconfig.IpayConfig;
import listeners.ApiResponseListener;
import network.QueueSingleton;
import network.FormRequest;
import rbl.RblLimits;

public class SiteSettingsLoader implements
        Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = SiteSettingsLoader.class.getSimpleName();
    public static DatabaseHelper helper;
    public ApiResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static SiteSettingsLoader instance;

    /**
     * Recreated at the start of every reply, so a service block missing from the latest reply ends
     * up in its config as an empty limits object.
     */
    public SpaLimits spaSettings;
    public RblLimits rblSettings;
    public IpayLimits ipaySettings;
    /**
     * The service-name fields start as IMPS and are not reset per reply: once a block supplies a
     * name, later replies without that block keep it.
     */
    public String spaServiceName = "IMPS";
    /**
     * serviceType and transferType are not assigned anywhere in this class, so unless they are set
     * from outside, they reach saveSettings as IMPS.
     */
    public String serviceType = "IMPS";
    public String transferType = "IMPS";
    public String rblServiceName = "IMPS";
    public String ipayServiceName = "IMPS";

    public SiteSettingsLoader(Context context) {
        this.context = context;
        requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Sets both the instance and the static helper on the first call; onResponse depends on that
     * helper being present.
     */
    public static SiteSettingsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SiteSettingsLoader(context);
            helper = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs, so after a failed fetch the stored settings and the config limits stay as
        // they were.
        if(AppConstants.isReady) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            spaSettings = new SpaLimits();
            rblSettings = new RblLimits();
            ipaySettings = new IpayLimits();
            // Parsing runs before the empty-reply check, so a body of null, empty text or []
            // throws here and lands in the catch, which only logs; any JSON object body takes the
            // else branch.
            JSONObject data = new JSONObject(response);

            if (response.equals("null") ||
                    response.equals("") || response.equals("[]")){
            } else {
                // All twelve of these keys are required. If any one is missing, getString throws
                // before saveSettings runs, so nothing is saved and the config limits keep their
                // old objects.
                String webName = data.getString("websitename");
                String supportcontact = data.getString("supportcontact");
                String supportemail = data.getString("supportemail");
                String supportaddress = data.getString("supportaddress");
                String supporthrs = data.getString("supporthrs");
                String showbackground = data.getString("showbackground");
                String backgroundimagepath = data.getString("backgroundimagepath");
                String isusernamemobilenumber = data.getString("isusernamemobilenumber");
                String checkgst = data.getString("checkgst");
                String forceGst = data.getString("forcegst");
                String readOnly = data.getString("gstfieldsreadonly");
                String gstSkip = data.getString("allowgstskip");

                // A block is read only when its key exists and its value is not JSON null, which
                // getString renders as the text null. A present block missing any of its five
                // fields throws and aborts the whole reply.
                if (data.has("spaisadmr")) {
                    if (!data.getString("spaisadmr").equals("null")) {
                        JSONObject spaisadmr = data.getJSONObject("spaisadmr");
                        // The name goes both into the limits object and into spaServiceName, which
                        // is passed to saveSettings.
                        spaServiceName = spaisadmr.getString("name");
                        spaSettings.setName(spaisadmr.getString("name"));
                        spaSettings.setMinAmount(spaisadmr.getString("minamt"));
                        spaSettings.setMaxAmount(spaisadmr.getString("maxamt"));
                        spaSettings.setDisplayMessage(spaisadmr.getString("displaymessage"));
                        spaSettings.setValidationMessage(spaisadmr.getString("validationmessage"));
                    }
                }

                if (data.has("rbldmr")) {
                    if (!data.getString("rbldmr").equals("null")) {
                        JSONObject rbldmr = data.getJSONObject("rbldmr");
                        rblServiceName = rbldmr.getString("name");
                        rblSettings.setName(rbldmr.getString("name"));
                        rblSettings.setMinAmount(rbldmr.getString("minamt"));
                        rblSettings.setMaxAmount(rbldmr.getString("maxamt"));
                        rblSettings.setDisplayMessage(rbldmr.getString("displaymessage"));
                        rblSettings.setValidationMessage(rbldmr.getString("validationmessage"));
                    }
                }

                if (data.has("ipaydmr")) {
                    if (!data.getString("ipaydmr").equals("null")) {
                        JSONObject ipaydmr = data.getJSONObject("ipaydmr");
                        ipayServiceName = ipaydmr.getString("name");
                        ipaySettings.setName(ipaydmr.getString("name"));
                        ipaySettings.setMinAmount(ipaydmr.getString("minamt"));
                        ipaySettings.setMaxAmount(ipaydmr.getString("maxamt"));
                        ipaySettings.setDisplayMessage(ipaydmr.getString("displaymessage"));
                        ipaySettings.setValidationMessage(ipaydmr.getString("validationmessage"));
                    }
                }

                // Runs before the limits are published, so if saving throws, the three config
                // fields are not updated.
                helper.saveSettings(webName, supportcontact, supportemail, supportaddress,
                        supporthrs, showbackground, backgroundimagepath, checkgst, forceGst, readOnly,
                        gstSkip, isusernamemobilenumber, spaServiceName, serviceType, transferType, ipayServiceName);

                // All three assignments take their objects from the same reply, including empty
                // ones for services the reply left out.
                SpaConfig.limits = spaSettings;
                RblConfig.limits = rblSettings;
                IpayConfig.limits = ipaySettings;
            }
        } catch (Exception e) {
            if(AppConstants.isReady) {
                Log.e(TAG, e.toString());
            }
        }
        if(AppConstants.isReady) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(final ApiResponseListener listener,
                            final String url,
                            final Map<String, String> paramsTemp) {

        callback = listener;
        //stringRequest initialized----------------------------
        Request<String> stringRequest = new FormRequest(url, paramsTemp, this, this);

        if(AppConstants.isReady) {
            Log.e(TAG, url.toString() + paramsTemp.toString());
        }
        // A single attempt with a 300000 ms timeout, zero retries and a 0.0 backoff multiplier.
        final int socketTimeout = 300000; //5 mins.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                0.0F);
        stringRequest.setRetryPolicy(policy);
        //Adding added stringRequest to existing singleton instance-----------
        requestQueue.add(stringRequest);
    }


}
