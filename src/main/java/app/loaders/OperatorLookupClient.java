/*
 * Posts a number to the lookup URL through the shared BaseLoader path and reports the operator
 * code from the JSON reply to the caller's ApiResponseListener under the status OPCODE.
 */
package app.loaders;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.config.AppConstants;
import listeners.ApiResponseListener;

/**
 * Asks which operator a number belongs to; the reply's code is reported as "OPCODE".
 */
public class OperatorLookupClient extends BaseLoader {
    public static OperatorLookupClient instance;

    public OperatorLookupClient(Context context) {
        super(context);
    }

    public static OperatorLookupClient getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorLookupClient(context);
        }
        return instance;
    }

    public void execute(ApiResponseListener callback, String url, Map<String, String> paramsMap) {
        sendRequest(callback, url, paramsMap);
    }

    @Override
    public void handle(String response) throws Exception {
        // A reply that is not a JSON object or lacks the code key throws here, and onResponse
        // turns that into ERROR.
        callback.onResult("OPCODE", new JSONObject(response).getString(AppConstants.opCodeKey));
    }
}
