/*
 * Runs a two-step login. The first tap posts user id and password through ProfileLoader; when the
 * reply status is LOGINOTP the OTP field is shown, so the next tap posts user id and OTP through
 * LoginRequest instead. The OTP field's visibility is the only state that tells the steps apart.
 * SUCCESS from either step opens MainActivity and closes this screen, and any other status shows
 * its message in an error dialog.
 */
package com.fullexpressrech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fullexpressrech.R;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConstants;
import app.loaders.LoginRequest;
import app.loaders.ProfileLoader;
import cn.pedant.SweetAlert.SweetAlertDialog;
import database.DatabaseHelper;
import listeners.ApiResponseListener;

/**
 * The first screen: user id and password, then the OTP when the server asks for one. A stored
 * "login" action skips it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {

    public EditText userIdEditText;
    public EditText passwordEditText;
    public EditText otpEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new DatabaseHelper(this).getAction().equals("login")) {
            openMainScreen();
            // Returning before setContentView leaves the views unset, which works only because
            // openMainScreen finishes this screen.
            return;
        }
        setContentView(R.layout.activity_login);
        userIdEditText = findViewById(R.id.input_userid);
        passwordEditText = findViewById(R.id.input_password);
        otpEditText = findViewById(R.id.input_otp);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, userIdEditText.getText().toString().trim());
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        if (otpEditText.getVisibility() == View.VISIBLE) {
            params.put(AppConstants.otpKey, otpEditText.getText().toString().trim());
            LoginRequest.getInstance(this).sendRequest(this, AppConstants.loginOtpUrl, params);
        } else {
            // The password is sent as typed, without the trimming applied to the user id and OTP.
            params.put(AppConstants.pwdKey, passwordEditText.getText().toString());
            ProfileLoader.getInstance(this).sendRequest(this, userIdEditText.getText().toString().trim(), "", true,
                    AppConstants.loginUrl, params);
        }
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("SUCCESS")) {
            openMainScreen();
        } else if (status.equals("LOGINOTP")) {
            // From here on onClick sends the OTP step.
            otpEditText.setVisibility(View.VISIBLE);
            otpEditText.requestFocus();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(message).show();
        }
    }

    public void openMainScreen() {
        // finish keeps the login screen out of the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
