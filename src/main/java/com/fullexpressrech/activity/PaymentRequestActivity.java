/*
 * Shows the payment-request list: the screen's layout holds one container, and a
 * RefreshableListFragment is put into it when the activity is first created.
 */
package com.fullexpressrech.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fullexpressrech.R;

import app.dealer.fragments.RefreshableListFragment;

/**
 * Hosts the list of the user's payment requests.
 */
public class PaymentRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // This runs only on a first creation, because after a recreation the fragment manager
        // restores the fragment itself. Adding it again would stack a second list in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RefreshableListFragment())
                    .commit();
        }
    }
}
