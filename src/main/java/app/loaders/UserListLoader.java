/*
 * Parses a JSON array reply into BankDetails rows holding username, name, balance and DMR balance,
 * and publishes them through AppCache before telling the listener. The caller picks the page with
 * its request parameters; this loader keeps no paging state of its own.
 */
package app.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.BankDetails;
import cache.AppCache;

/**
 * Loads one page of the downline users into AppCache.users; reports "USER", "ELSE" for an empty
 * page, or "ERROR".
 */
public class UserListLoader extends BaseLoader {
    public static UserListLoader instance;

    public UserListLoader(Context context) {
        super(context);
    }

    public static UserListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UserListLoader(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        List<BankDetails> users = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BankDetails user = new BankDetails();
            user.setUsername(jsonObject.getString("username"));
            user.setName(jsonObject.getString("name"));
            user.setBalance(jsonObject.getString("balance"));
            user.setDmrBalance(jsonObject.getString("dmrbalance"));
            users.add(user);
        }
        // The whole list is replaced by this page; DealerPanelActivity copies it out and compares
        // its size with the page limit to decide whether another page may follow.
        AppCache.users = users;
        callback.onResult(users.isEmpty() ? "ELSE" : "USER", "User Load");
    }
}
