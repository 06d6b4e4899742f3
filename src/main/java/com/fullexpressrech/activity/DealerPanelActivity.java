package com.fullexpressrech.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.billing.BankDetails;
import app.config.AppConstants;
import app.loaders.UserListLoader;
import app.user.list.UserListAdapter;
import cache.AppCache;
import database.DatabaseHelper;
import listeners.ApiResponseListener;

/**
 * Lists the logged-in distributor's downline users, a page at a time; the search box narrows the users loaded so far.
 */
public class DealerPanelActivity extends AppCompatActivity implements ApiResponseListener {

    public RecyclerView userList;
    public UserListAdapter adapter;
    public int offset = AppConstants.defaultOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_panel);
        userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.filterUsers(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // At the end of the list, while the last page was full, the next page goes to the adapter, which appends
        // it and sets the flag again from its size; until then the flag is off, so it is asked for once.
        userList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null && AppConstants.isEnabledDefault && !recyclerView.canScrollVertically(1)) {
                    AppConstants.isEnabledDefault = false;
                    offset += AppConstants.defaultLimit;
                    loadUsers(adapter);
                }
            }
        });
        loadUsers(this);
    }

    public void loadUsers(ApiResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new DatabaseHelper(this).getApiToken());
        params.put(AppConstants.offsetKey, String.valueOf(offset));
        params.put(AppConstants.rowsKey, String.valueOf(AppConstants.defaultLimit));
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        UserListLoader.getInstance(this).sendRequest(listener, AppConstants.usersUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        AppConstants.isEnabledDefault = status.equals("USER") && AppCache.users.size() == AppConstants.defaultLimit;
        adapter = new UserListAdapter(this, status.equals("USER") ? new ArrayList<>(AppCache.users) : new ArrayList<BankDetails>(), null);
        userList.setAdapter(adapter);
        // Other replies get the adapter's own dialogs.
        if (!status.equals("USER")) {
            adapter.onResult(status, message);
        }
    }
}
