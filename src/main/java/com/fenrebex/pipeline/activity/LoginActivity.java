/*
 * Checks the phone and password typed in and posts them to the login endpoint. On success it keeps
 * the returned token and user and closes the screen. onLoginClick validates locally before login
 * is reached. The handler then stores the token both in PipelineApplication.token and in
 * preferences, saves the user through UserManager and posts a FLUSH_USER_INFO event so other
 * screens can reload the user.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.core.DialogUtils;
import app.core.Event;
import app.core.JsonBodyBuilder;
import app.core.NetworkChecker;
import app.core.PrefsHelper;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面: signs in with phone and password. ChangePasswordActivity hands over the new
 * credentials as extras "account" and "password".
 */
public class LoginActivity extends AppCompatActivity {

    public ImageView backIv;
    public EditText phoneEt;
    public EditText passwordEt;
    public Button loginBtn;
    public TextView forgetTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        backIv = findViewById(R.id.item_back_iv);
        phoneEt = findViewById(R.id.login_phone_et);
        passwordEt = findViewById(R.id.login_password_et);
        loginBtn = findViewById(R.id.login_btn);
        forgetTv = findViewById(R.id.login_forget_tv);

        // Both extras are absent when the screen is opened normally; getStringExtra then gives
        // null and the fields start empty.
        phoneEt.setText(getIntent().getStringExtra("account"));
        passwordEt.setText(getIntent().getStringExtra("password"));

        backIv.setOnClickListener(v -> finish());
        forgetTv.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        loginBtn.setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View v) {
        // Only the phone is trimmed; the password is sent exactly as typed, spaces included.
        String phone = phoneEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.p3));
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.s3));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.password_empty));
        } else {
            login(phone, password);
        }
    }

    public final void login(String phone, String password) {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7))) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        String url = "https://api.app-backend.example/selfCalculator/app/pipeline/login";
        client.post(this, url, JsonBodyBuilder.build(json), null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Dismissing on both outcomes keeps a loading dialog from staying up after a
                // failed request.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                try {
                    // The server's msg is shown whether or not the login succeeded.
                    ToastUtils.showShort(response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        // The token is set before the user is saved and the event posted, so
                        // listeners reacting to the event already find it in place.
                        PipelineApplication.token = data.getString("token");
                        PrefsHelper.putString(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.TOKEN_KEY, PipelineApplication.token);
                        UserManager.saveUser(new Gson().fromJson(data.toString(), PersonBean.class));
                        EventBus.getDefault().post(new Event("FLUSH_USER_INFO"));
                        finish();
                    }
                } catch (JSONException e) {
                    // A missing key in a 200 answer stops the steps at that point, so the token
                    // may be stored without the user, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
