/*
 * Lets a logged-in user replace the bound phone number in two requests: sendCode asks the server
 * to send a verification code to the typed number, and updatePhone submits that number together
 * with the code. onCreate looks up the views, shows the current number masked, then wires the
 * click handlers and builds the shared 60-second countDownTimer. That timer keeps the send button
 * disabled after a successful send. Both click paths validate input first, and a failed or
 * rejected send re-enables the button through resetSendCode. A successful update rewrites the
 * cached user and posts FLUSH_USER_INFO before the screen closes.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import app.core.ToastUtils;
import app.core.JsonBodyBuilder;
import app.core.Event;
import app.core.UserManager;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 修改手机号页面
 */
public class ChangePhoneActivity extends AppCompatActivity {

    public ImageView backIv;
    public TextView phoneTv;
    public EditText phoneEt;
    public EditText codeEt;
    public Button sendCodeBtn;
    public Button submitBtn;

    public CountDownTimer countDownTimer;// 验证码倒计时，默认一分钟
    public String currentPhone;// 当前绑定的手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();
        initPhone();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void initViews() {
        backIv = findViewById(R.id.item_back_iv);
        phoneTv = findViewById(R.id.change_phone_tv);
        phoneEt = findViewById(R.id.change_phone_et);
        codeEt = findViewById(R.id.change_code_et);
        sendCodeBtn = findViewById(R.id.change_phone_send_code_btn);
        submitBtn = findViewById(R.id.change_phone_submit_btn);
    }

    public final void initPhone() {
        // With PipelineApplication.token empty, the page shows the not-logged-in toast and closes. No
        // request is made from this screen in that case.
        if (TextUtils.isEmpty(PipelineApplication.token)) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.not_logged_in));
            finish();
            return;
        }

        // currentPhone is set only here, and only when the cached user has a non-empty number;
        // checkPhone uses it to reject re-entering the same number.
        PersonBean user = UserManager.getUser();
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            currentPhone = user.getPhone();
            phoneTv.setText(getString(R.string.current_phone_format, maskPhone(user.getPhone())));
        } else {
            phoneTv.setText(R.string.no_phone_bound);
        }
    }

    public final void setListeners() {
        backIv.setOnClickListener(v -> onBackClick(v));
        sendCodeBtn.setOnClickListener(v -> onSendCodeClick(v));
        submitBtn.setOnClickListener(v -> onSubmitClick(v));

        // 60,000 ms in total with a tick every 1,000 ms. onTick shows whole seconds left by
        // integer division, e.g. 42,300 ms remaining shows "42s". onFinish re-enables the button
        // and restores its label, and finishCountDown also calls it directly.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setEnabled(true);
                sendCodeBtn.setText(ResourceUtils.getString(R.string.send_code));
            }
        };
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSendCodeClick(View v) {
        String phone = phoneEt.getText().toString().trim();
        if (checkPhone(phone)) {
            sendCode(phone);
        }
    }

    private void onSubmitClick(View v) {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (checkInput(phone, code)) {
            updatePhone(phone, code);
        }
    }

    /**
     * 手机号脱敏
     *
     * @param phone 原手机号
     * @return 脱敏手机号
     */
    public final String maskPhone(String phone) {
        // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138****5678". Input
        // that is null, empty or shorter than 7 characters is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } else {
            return phone;
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public final void sendCode(String phone) {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.network_error))) {
            return;
        }

        // Disabled before the request so repeated taps cannot send again. Every response path
        // either starts the countdown, which re-enables the button in onFinish, or calls
        // resetSendCode.
        sendCodeBtn.setEnabled(false);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpEntity entity = JsonBodyBuilder.build(jsonObject);

        AsyncHttpClient client = new AsyncHttpClient();
        // The session token goes in a "token" header and the timeout is 3,000 ms, as in
        // updatePhone.
        client.addHeader("token", PipelineApplication.token);
        client.setTimeout(3000);
        client.post(this, "https://api.calculator.example/selfCalculator/app/pipeline/updatePhoneCode", entity, null,
                new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DialogUtils.dismissLoading();

                resetSendCode();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                DialogUtils.dismissLoading();

                // The server's msg is shown whatever the code. Only code 200 starts the countdown;
                // any other code, or a reply missing msg or code, re-enables the button at once.
                try {
                    ToastUtils.showLong(response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        countDownTimer.start();
                    } else {
                        resetSendCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resetSendCode();
                }
            }
        });
    }

    /**
     * 验证码验证后更换手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public final void updatePhone(String phone, String code) {
        // No button is disabled here, unlike in sendCode, so a failed request only dismisses the
        // loading dialog and the user can submit again.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.network_error))) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("phoneCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpEntity entity = JsonBodyBuilder.build(jsonObject);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("token", PipelineApplication.token);
        client.setTimeout(3000);
        client.post(this, "https://api.calculator.example/selfCalculator/app/pipeline/updatePhone", entity, null,
                new JsonHttpResponseHandler() {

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
                    ToastUtils.showLong(response.getString("msg"));
                    // On code 200 the cached user's phone and name are both set to the new number
                    // and saved. FLUSH_USER_INFO is then posted so subscribers reload user data
                    // before this page closes. Any other code only shows msg and leaves the page
                    // open.
                    if (response.getInt("code") == 200) {
                        PersonBean user = UserManager.getUser();
                        if (user != null) {
                            user.setPhone(phone);
                            user.setName(phone);
                            UserManager.saveUser(user);
                        }
                        EventBus.getDefault().post(new Event("FLUSH_USER_INFO"));
                        ChangePhoneActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送验证码前的合法性校验
     *
     * @param phone 手机号
     * @return 是否合法
     */
    public final boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.phone_empty));
            return false;
        }

        // Only a leading "1" and a length of exactly 11 are checked. "13812345678" passes unless
        // it equals currentPhone, while "2381234567" gets the invalid-number toast. When no number
        // is bound, currentPhone is null and the same-number check is skipped.
        if (phone.startsWith("1") && phone.length() == 11) {
            // 与旧号码相同
            if (!TextUtils.isEmpty(currentPhone) && TextUtils.equals(phone, currentPhone)) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.phone_same_as_old));
                return false;
            }
        } else {
            ToastUtils.showLong(ResourceUtils.getString(R.string.phone_invalid));
            return false;
        }

        return true;
    }

    /**
     * 提交验证码前的合法性校验
     *
     * @param phone 手机号
     * @param code  验证码
     * @return 是否合法
     */
    public final boolean checkInput(String phone, String code) {
        // The phone is checked first, so its toast takes precedence over the empty-code one when
        // both inputs are wrong.
        if (!checkPhone(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.code_empty));
            return false;
        }

        return true;
    }

    private void resetSendCode() {
        finishCountDown();
    }

    /**
     * Calls onFinish directly rather than waiting for the timer, so the button is re-enabled and
     * relabelled at once.
     */
    public final void finishCountDown() {
        countDownTimer.onFinish();
    }

}
