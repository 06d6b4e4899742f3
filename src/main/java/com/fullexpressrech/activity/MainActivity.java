/*
 * Builds the home screen from two fragments, the recharge tabs and a menu picked by the stored
 * role, then starts the settings and operator requests with the session's API token. Both requests
 * report back to onResult here, while their data lands in the session and in AppCache, where other
 * screens read it.
 */
package com.fullexpressrech.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fullexpressrech.R;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConstants;
import app.dealer.fragments.DealerMenuFragment;
import app.dealer.fragments.MDealerMenuFragment;
import app.dealer.fragments.RechargeTabsFragment;
import app.dealer.fragments.RetailerMenuFragment;
import app.dealer.fragments.SDealerMenuFragment;
import app.dealer.fragments.UserMenuFragment;
import app.loaders.OperatorListLoader;
import app.loaders.SettingsFetcher;
import database.DatabaseHelper;
import listeners.ApiResponseListener;

/**
 * The main screen: the recharge tabs above the menu of the stored role. It loads the settings and
 * the operator list when it starts.
 */
public class MainActivity extends AppCompatActivity implements ApiResponseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DatabaseHelper session = new DatabaseHelper(this);
        // After a recreation the fragment manager restores both fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_tabs, new RechargeTabsFragment())
                    .add(R.id.container_menu, menuOf(session.getRole()))
                    .commit();
        }
        // One map serves both requests, since each needs only the token and the format flag.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, session.getApiToken());
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        SettingsFetcher.getInstance(this).sendRequest(this, AppConstants.getSettingsUrl, params);
        // OperatorListLoader fills AppCache.formFields and saves the operators to the database
        // before it reports.
        OperatorListLoader.getInstance(this).sendRequest(this, AppConstants.operatorsUrl, params);
    }

    /**
     * Role names are compared exactly; a role matching none of the four constants gets the plain
     * user menu.
     */
    public static Fragment menuOf(String role) {
        if (role.equals(AppConstants.vendorRoleName)) {
            return new RetailerMenuFragment();
        } else if (role.equals(AppConstants.dealerRoleName)) {
            return new DealerMenuFragment();
        } else if (role.equals(AppConstants.mDealerRoleName)) {
            return new MDealerMenuFragment();
        } else if (role.equals(AppConstants.sDealerRoleName)) {
            return new SDealerMenuFragment();
        }
        return new UserMenuFragment();
    }

    /** Settings and operators go to the session and the cache; nothing is shown for them. */
    @Override
    public void onResult(String status, String message) {
    }
}
