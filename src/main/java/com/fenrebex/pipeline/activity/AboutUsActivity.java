/*
 * A settings screen that shows the app version, opens the privacy and agreement pages, checks for
 * updates and offers account actions. The account rows are shown only while UserManager has a
 * user. onCreate binds views, refreshes them and wires the listeners, and onResume refreshes again
 * so that logins or logouts made on other screens take effect. Deleting the account opens a bottom
 * sheet whose button stays locked by a 10-second countdown. Confirming posts logOff, clears the
 * local user and posts a FLUSH_USER_INFO event.
 */
package com.fenrebex.pipeline.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.UpdateBean;
import com.fenrebex.pipeline.dialog.UpdateDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.core.ToastUtils;
import app.core.Event;
import org.greenrobot.eventbus.EventBus;
import app.core.UserManager;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity {

    @BindView(R.id.l5) public ImageView   imgBack;
    @BindView(R.id.D7) public LinearLayout privacyPolicyLL;
    @BindView(R.id.P7) public LinearLayout userAgreementLL;
    @BindView(R.id.Wg) public    TextView        versionTv;
    @BindView(R.id.O7) public LinearLayout updateLl;
    @BindView(R.id.i7)
    public  LinearLayout  changePasswordLl;
    @BindView(R.id.j7)
    public   LinearLayout changePhoneLl;
    @BindView(R.id.n7)
    public  LinearLayout  deleteAccountLl;
    @BindView(R.id.Me) public     TextView      accountSetTv;

    /**
     * Holds the countdown of the delete-account sheet that is open, so cancelCountDown can stop it
     * when the sheet is dismissed. It is null when no countdown is running.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);
        // Binding has to happen before refreshAccountViews and initListeners, because the
        // @BindView fields stay null until then.
        ButterKnife.bind(this);
        refreshAccountViews();
        initListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the views are refreshed twice when the
        // screen is first shown. That is harmless because the refresh only sets text and
        // visibility.
        refreshAccountViews();
    }

    public final void checkUpdate() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String url = "http://api.app-backend.example/selfCalculator/app/version/getPipelineLastVersion";
        asyncHttpClient.post(this, url, null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONObject data = response.getJSONObject("data");
                    UpdateBean updateBean = new UpdateBean();
                    updateBean.setId(data.getString("id"));
                    updateBean.setVersionNum(data.getInt("versionNum"));
                    updateBean.setVersion(data.getString("version"));
                    updateBean.setUpdateContent(data.getString("updateContent"));
                    updateBean.setUpdateTime(data.getString("updateTime"));
                    
                    int currentVersionNum = AppUtils.getAppVersionCode();
                    // Compares the server's versionNum with the installed version code. For
                    // example, server 12 against installed 11 opens the update dialog, while 11 or
                    // lower shows the up-to-date toast. A JSON field that is missing throws
                    // JSONException, which is only printed, so neither the dialog nor the toast
                    // appears.
                    if (updateBean.getVersionNum().intValue() > currentVersionNum) {
                        Dialog dialog = new UpdateDialog(AboutUsActivity.this, updateBean.getUpdateContent(), updateBean.getVersion());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        // The dialog window is available only after show(), so the background is
                        // cleared afterwards.
                        dialog.getWindow().setBackgroundDrawable(null);
                    } else {
                        ToastUtils.showShort("当前已是最新版本!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request only calls super, so the user gets no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public final void refreshAccountViews() {
        versionTv.setText(AppUtils.getAppVersionName());
        // 0 is View.VISIBLE and 8 is View.GONE. Gone rows take no space, so with no logged-in user
        // the whole account section disappears.
        int visibility = UserManager.getUser() != null ? 0 : 8;
        accountSetTv.setVisibility(visibility);
        changePasswordLl.setVisibility(visibility);
        changePhoneLl.setVisibility(visibility);
        deleteAccountLl.setVisibility(visibility);
    }

    public final void initListeners() {
        imgBack.setOnClickListener(v -> onBackClick(v));
        privacyPolicyLL.setOnClickListener(v -> onPrivacyPolicyClick(v));
        userAgreementLL.setOnClickListener(v -> onUserAgreementClick(v));
        updateLl.setOnClickListener(v -> onUpdateClick(v));
        changePasswordLl.setOnClickListener(v -> onChangePasswordClick(v));
        changePhoneLl.setOnClickListener(v -> onChangePhoneClick(v));
        deleteAccountLl.setOnClickListener(v -> showDeleteAccountDialog(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPrivacyPolicyClick(View v) {
        startActivity(new Intent(this, WebActivity.class)
            .putExtra("title", ResourceUtils.getString(R.string.I7))
            .putExtra("url", "http://file.app-backend.example/selfCalculator/pipelineYszc.html"));
    }

    private void onUserAgreementClick(View v) {
        startActivity(new Intent(this, WebActivity.class)
            .putExtra("title", ResourceUtils.getString(R.string.rd))
            .putExtra("url", "http://file.app-backend.example/selfCalculator/pipelineYhxy.html"));
    }

    private void onUpdateClick(View v) {
        checkUpdate();
    }

    private void onChangePasswordClick(View v) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    private void onChangePhoneClick(View v) {
        // With no stored token, the user is sent to LoginActivity first instead of to the
        // phone-change screen.
        if (TextUtils.isEmpty(PipelineApplication.token)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.Y3));
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    private void showDeleteAccountDialog(View v) {
        
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.K2, null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
        
        TextView sendCodeBtn = sheetView.findViewById(R.id.Hg);
        // The countdown disables this button for 10 seconds, so the account cannot be deleted by
        // an instant tap.
        startCountDown(sendCodeBtn);
        
        // Both a manual dismiss and the dismiss after confirming run this listener, so the timer
        // is cancelled and the button is reset on every close.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            onDialogDismiss(sendCodeBtn, dialog);
        });
        
        sendCodeBtn.setOnClickListener(v1 -> {
            onConfirmDeleteClick(bottomSheetDialog, v1);
        });
    }
    
    private void onDialogDismiss(TextView sendCodeBtn, DialogInterface dialog) {
        cancelCountDown();
        resetCodeButton(sendCodeBtn);
        
    }
    
    private void onConfirmDeleteClick(BottomSheetDialog bottomSheetDialog, View v1) {
        // logOff only starts an asynchronous request, so the sheet closes at once and the result
        // arrives later as a toast.
        logOff();
        bottomSheetDialog.dismiss();
    }

    public final void logOff() {
        
        // Returns early when checkNetwork reports no connection, before any client is created.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7))) {
            return;
        }
        
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            // The token header is sent only when a token exists, so the server tells which account
            // to log off from this header.
            asyncHttpClient.addHeader("token", PipelineApplication.token);
        }
        asyncHttpClient.setTimeout(3000);
        String url = "https://api.app-backend.example/selfCalculator/app/pipeline/logOff";
        asyncHttpClient.post(this, url, null, null, new JsonHttpResponseHandler() {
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
                    // The local user is cleared before "data" is read. If that field is missing,
                    // the user is already gone but the toast and the refresh event are skipped.
                    UserManager.clearUser();
                    String msg = response.getString("data");
                    ToastUtils.showShort(msg);
                    // Other screens that subscribe to this event can reload their user state after
                    // the logoff.
                    EventBus.getDefault().post(new Event("FLUSH_USER_INFO"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public final void resetCodeButton(TextView btn) {
        btn.setText(R.string.o9);
        btn.setAlpha(1f);
        btn.setEnabled(true);
    }
    
    public final void startCountDown(TextView btn) {
        // Resetting first sets the default text and state, so a countdown that is started again
        // begins from a known state.
        resetCodeButton(btn);
        btn.setEnabled(false);
        btn.setAlpha(0.6f);
        
        // Runs for 10000 ms with ticks every 1000 ms. Each tick shows the remaining whole seconds,
        // for example 9800 ms shows 9, and onFinish restores the default label and enables the
        // button.
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                btn.setText(AboutUsActivity.this.getString(R.string.p9, seconds));
            }

            public void onFinish() {
                btn.setText(R.string.o9);
                btn.setEnabled(true);
                btn.setAlpha(1f);
            }
        }.start();
    }
    
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Setting the field to null makes a repeated cancel, such as a second dismiss, a
            // no-op.
            countDownTimer = null;
        }
    }
}
