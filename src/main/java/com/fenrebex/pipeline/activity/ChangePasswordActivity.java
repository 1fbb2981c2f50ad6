/*
 * A password-reset form that takes a phone number, an SMS code and a new password. Sending a code
 * validates the phone, disables the button and posts forgetCode. A 60-second timer, created in
 * initListeners but started only when the response code is 200, then counts down on the button.
 * Submitting validates all three fields and posts forgetPassword. On code 200 it opens
 * LoginActivity filled with the phone and password and finishes. onDestroy cancels the timer so no
 * tick touches views after the screen is gone.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import app.core.ToastUtils;
import app.core.JsonBodyBuilder;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity  {

    public ImageView backButton;
    public EditText phoneEt;
    public EditText phoneCodeEt;
    public EditText passwordEt;
    public Button sendCodeBtn;
    public Button submitBtn;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.J);
        initViews();
        // initListeners uses the views found by initViews, so the two calls must stay in this
        // order.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void initViews() {
        backButton = findViewById(R.id.l5);
        phoneEt = findViewById(R.id.r3);
        phoneCodeEt = findViewById(R.id.A3);
        passwordEt = findViewById(R.id.y3);
        sendCodeBtn = findViewById(R.id.p1);
        submitBtn = findViewById(R.id.j1);
    }

    public final void initListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        sendCodeBtn.setOnClickListener(v -> onSendCodeClick(v));
        submitBtn.setOnClickListener(v -> onSubmitClick(v));

        // The timer is only created here. requestCode starts it after the server accepts the
        // phone.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are shown in whole seconds, for example 42300 shows
                // "42s".
                sendCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The failure paths call onFinish directly, which re-enables the button at once
                // without waiting for a countdown.
                sendCodeBtn.setEnabled(true);
                sendCodeBtn.setText(ResourceUtils.getString(R.string.Q7));
            }
        };
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSendCodeClick(View v) {
        String phone = phoneEt.getText().toString();
        if (!isPhoneValid(phone)) {
            return;
        }
        requestCode(phone);
    }

    private void onSubmitClick(View v) {
        String phone = phoneEt.getText().toString();
        String phoneCode = phoneCodeEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (!isFormValid(phone, phoneCode, password)) {
            return;
        }
        resetPassword(phone, phoneCode, password);
    }

    public final boolean isFormValid(String phone, String phoneCode, String password) {
        if (!isPhoneValid(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.x3));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.w3));
            return false;
        }
        return true;
    }

    public final boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.p3));
            return false;
        }
        // Accepts exactly 11 characters beginning with "1". For example "13800000000" passes,
        // while "23800000000" or a 10-character number shows the format toast.
        if (phone.startsWith("1") && phone.length() == 11) {
            return true;
        }
        ToastUtils.showShort(ResourceUtils.getString(R.string.s3));
        return false;
    }

    public final void requestCode(String phone) {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7))) {
            return;
        }
        
        // Disabling the button before the request prevents repeated taps from sending duplicate
        // code requests. Every path that does not start the countdown calls onFinish to enable it
        // again.
        sendCodeBtn.setEnabled(false);
        
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpEntity entity = JsonBodyBuilder.build(json);
        
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(3000);
        String url = "http://api.app-backend.example/selfCalculator/app/pipeline/forgetCode";
        asyncHttpClient.post(this, url, entity, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
                countDownTimer.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                try {
                    String msg = response.getString("msg");
                    ToastUtils.showShort(msg);
                    
                    
                    // code is a field of the response body, separate from the HTTP status. Only
                    // 200 starts the countdown, and any other value gives the button back
                    // immediately.
                    if (response.getInt("code") == 200) {
                        countDownTimer.start();
                    } else {
                        countDownTimer.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without msg or code also restores the button, so it cannot stay
                    // disabled.
                    countDownTimer.onFinish();
                }
            }
        });
    }

    public final void resetPassword(final String phone, String phoneCode, final String password) {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7))) {
            return;
        }
        
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("phoneCode", phoneCode);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpEntity entity = JsonBodyBuilder.build(json);
        
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(3000);
        String url = "https://api.app-backend.example/selfCalculator/app/pipeline/forgetPassword";
        asyncHttpClient.post(this, url, entity, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                try {
                    String msg = response.getString("msg");
                    ToastUtils.showShort(msg);
                    // On success the phone and the new password are passed as the "account" and
                    // "password" extras so LoginActivity can be filled in.
                    if (response.getInt("code") == 200) {
                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        intent.putExtra("account", phone);
                        intent.putExtra("password", password);
                        ChangePasswordActivity.this.startActivity(intent);
                        // Finishing removes the form from the back stack, so Back from login does
                        // not return here.
                        ChangePasswordActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
