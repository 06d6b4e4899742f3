/*
 * Loads a three-level list from a JSON array, made of provider types, their providers and each
 * provider's slabs, into TransactionBatch, BatchItem and DenominationEntry objects and publishes
 * it as AppCache.providerTypes. sendRequest clears AppCache.providers, saves the listener and
 * request description, and queues a one-attempt FormRequest. onResponse tells the listener COMM on
 * success. An empty body, a parse failure or an HTTP error reaches it as ERROR instead, and each
 * failure is also reported to CrashReporter.
 */
package app.loaders;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.BatchItem;
import app.billing.DenominationEntry;
import app.billing.TransactionBatch;
import app.config.AppConstants;
import cache.AppCache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import crash.CrashReporter;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import network.FormRequest;
import network.QueueSingleton;

public class CommissionFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CommissionFetcher.class.getSimpleName();
    public static CommissionFetcher instance;
    public static DatabaseHelper dbHelper;

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Working lists used by onResponse; after a parse, providers and slabs point at the lists of
     * the last type and provider handled.
     */
    public List<BatchItem> providers;
    public List<DenominationEntry> slabs;
    public List<TransactionBatch> providerTypes;

    public ApiResponseListener callback;
    public String requestDescription = "blank";

    public CommissionFetcher(Context context){
        this.context = context;
        this.requestQueue = QueueSingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance and the static DatabaseHelper only on the first call; later
     * calls return it and ignore their context.
     */
    public static CommissionFetcher getInstance(Context context){
        if ( instance == null ) {
            instance = new CommissionFetcher(context);
            dbHelper = new DatabaseHelper(context);
        }
        return instance;
    }

    //Error response of Volley
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Without a network response, as on a timeout, the listener gets ERROR with the server
        // error message.
        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // A reply whose data is null takes the else branch even if a status code is present.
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
        // Runs after the try and catch whichever branch was taken, with the description saved by
        // the last sendRequest.
        CrashReporter.getInstance().logException(new Exception(requestDescription+" "+volleyError.toString()));
    }

    //Main Response of Volley
    @Override
    public void onResponse(String response) {
        try {
            // The lists are rebuilt per response, the providers per type and the slabs per
            // provider; AppCache.providerTypes is replaced only when the whole body parses.
            providerTypes = new ArrayList<>();
            providers = new ArrayList<>();
            slabs = new ArrayList<>();
            // An empty body here is reported as ERROR with the not-responding message, not as
            // ELSE.
            if (!response.equals("null") && !response.equals("") &&  !response.equals("[]")) {

                // Wrapping the body as {"listview": body} lets the top-level array be read with
                // getJSONArray; a body that is a JSON object puts an object under listview, so
                // getJSONArray throws and the catch reports ERROR.
                StringBuffer stringBuffer = new StringBuffer("{\"listview\":"+response+"}");

                JSONObject jsonObj_ = new JSONObject(stringBuffer.toString());

                JSONArray jsonArray = jsonObj_.getJSONArray("listview");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TransactionBatch providerType =new TransactionBatch();
                    this.providers = new ArrayList<>();
                    providerType.setBatchId(jsonObject.getString("providertype"));
                    providerType.setBatchStatus(jsonObject.getString("icon"));
                    // getInt throws if providerscount is not numeric; the count is stored as sent
                    // and is not checked against the length of the data array.
                    providerType.setCount(jsonObject.getInt("providerscount"));

                    JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(j);

                            BatchItem provider=new BatchItem();
                            this.slabs = new ArrayList<>();
                            // Keys map to setters as they stand: providername to setItemId,
                            // providercode to setItemName, ispercent to setCollected, commission
                            // to setItemNote, isslab to setSettled and slabcount to setQuantity.
                            provider.setItemId(jsonObject1.getString("providername"));
                            provider.setItemName(jsonObject1.getString("providercode"));
                            provider.setCollected(jsonObject1.getBoolean("ispercent"));
                            provider.setItemNote(jsonObject1.getString("commission"));
                            provider.setSettled(jsonObject1.getBoolean("isslab"));
                            provider.setQuantity(jsonObject1.getInt("slabcount"));

                            // Slab parsing follows the isslab flag, not slabcount: with isslab
                            // false no slabs are read even if a slab array exists, and with isslab
                            // true a missing slab key aborts the whole parse.
                            if (jsonObject1.getBoolean("isslab")){
                                JSONArray jsonArray3 = jsonObject1.getJSONArray("slab");
                                for (int k = 0; k < jsonArray3.length(); k++) {
                                    JSONObject jsonObject2 = jsonArray3.getJSONObject(k);

                                    DenominationEntry slab=new DenominationEntry();
                                    slab.setDenomCount(jsonObject2.getInt("min"));
                                    slab.setDenomValue(jsonObject2.getInt("max"));
                                    slab.setActive(jsonObject2.getBoolean("ispercent"));
                                    slab.setLabel(jsonObject2.getString("commission"));
                                    this.slabs.add(slab);
                                    // Called again after each add with the same list, so a
                                    // provider whose slab array is empty never has
                                    // setDenominations called.
                                    provider.setDenominations(this.slabs);
                                }
                            }

                            this.providers.add(provider);
                            // Likewise, a type whose data array is empty never has setItems
                            // called.
                            providerType.setItems(this.providers);
                        }
                    providerTypes.add(providerType);
                }
                AppCache.providerTypes = providerTypes;
                // The message is the literal text "null", not a null reference. For example, a
                // body with one type holding one provider whose isslab is false yields a
                // one-element list whose batch has one item and no denominations.
                callback.onResult("COMM","null");
            } else {
                callback.onResult("ERROR", "Server not Responding!");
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
        // Cleared before the request is queued; onResponse never refills it, so it stays null
        // after this call.
        AppCache.providers = null;
        this.callback = callback;

        Request<String> stringRequest = new FormRequest(url, paramsMap, this, this);
        if(AppConstants.isReady)
            Log.e(TAG, url.toString() + paramsMap.toString());
        requestDescription = url.toString() + paramsMap.toString();

        // Five-minute timeout and zero retries, so the request is tried once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        requestQueue.add(stringRequest);
    }
}
