/*
 * Runs the launch screen: on first launch it shows a privacy dialog that must be accepted, and on
 * later launches it asks a server whether splash ads are on, then loads one and shows it in a
 * container before opening MainActivity. Control runs from onCreate into either showPrivacyDialog
 * or initViews, then checkAdOpen, loadSplashAd and showSplashAd. Every failure branch (network
 * error, bad JSON, no connection, ad load or render failure) ends in goToMain. The ad object
 * created in initViews must exist before loadSplashAd is called.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.dialog.SplashDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.core.PrefsHelper;
import app.core.AdSdkHelper;
import app.core.ResourceUtils;
import app.core.NetworkChecker;

import org.json.JSONException;
import org.json.JSONObject;

//开屏广告
public class SplashActivity extends AppCompatActivity {

    public TextView subtitleTv;
    public FrameLayout adContainer;
    public TTAdNative adNative;

    public void initViews() {
        subtitleTv = findViewById(R.id.yg);
        adContainer = findViewById(R.id.vc);
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // Tapping the subtitle skips the ad and opens MainActivity with OpenVipActivity on top of
        // it.
        subtitleTv.setOnClickListener(v -> openMainAndVip(v));
        // The views and the ad object must be set first, because the request callbacks use
        // subtitleTv and adNative.
        checkAdOpen();
    }

    private void openMainAndVip(View v) {
        startActivity(new Intent(this, MainActivity.class));
        startActivity(new Intent(this, OpenVipActivity.class));
        finish();
    }

    public final void checkAdOpen() {
        //查询开屏广告是否开启
        AsyncHttpClient client = new AsyncHttpClient();
        // A 3000 ms timeout keeps the splash screen from waiting long on a slow server, since
        // either failure overload then moves on to MainActivity.
        client.setTimeout(3000);
        client.get(this, "https://api.calc.example/selfCalculator/app/pipeline/isAdOpen", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                goToMain();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                goToMain();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The stored flag is the server's boolean "data". A missing or non-boolean
                    // value throws JSONException, which falls through to goToMain.
                    PipelineApplication.adOpen = response.getBoolean("data");
                    if (NetworkChecker.isNetworkAvailable()) {
                        // The subtitle appears only when an ad is about to load, so it can serve
                        // as the skip control.
                        subtitleTv.setVisibility(View.VISIBLE);
                        AdSdkHelper.initAdSdk(SplashActivity.this);
                        loadSplashAd();
                    } else {
                        goToMain();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    goToMain();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.n);
        setContentView(R.layout.a0);
        // The "isShowed" flag defaults to false, so a fresh install always gets the privacy
        // dialog. That run goes to MainActivity after consent without requesting an ad.
        if (!PrefsHelper.getBooleanOr("splash", "isShowed", false)) {
            showPrivacyDialog();
        } else {
            PipelineApplication.initUmeng(this);
            initViews();
        }
    }

    /**
     * 加载开屏广告
     */
    public final void loadSplashAd() {
        // The requested image size is 1256 by 2460.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(1256, 2460)//请求广告的宽高
                .build();
        // A load success alone shows nothing. The ad is shown only once rendering succeeds, and
        // any failure within the 5000 ms load timeout goes to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                showSplashAd(ad);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                goToMain();
            }
        }, 5000);
    }

    private void onAgreeRejected(SplashDialog dialog) {
        dialog.dismiss();
        // The flag is not written on rejection, so the dialog appears again on the next launch.
        finish();
    }

    private void onAgreeConfirmed(SplashDialog dialog) {//点击同意后
        PipelineApplication.initUmeng(this);
        // Saving the flag sends later launches through initViews and the ad check instead of this
        // dialog.
        PrefsHelper.putBoolean("splash", "isShowed", true);//是否展示过首次弹窗
        dialog.dismiss();
        goToMain();
    }

    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));//跳转页面
        // Finishing removes the splash screen from the back stack, so Back from MainActivity does
        // not return to it.
        finish();
    }

    public void showPrivacyDialog() {
        SplashDialog dialog = new SplashDialog(this);
        // With outside taps and Back both disabled, the only way out is one of the dialog's three
        // listeners.
        dialog.setCanceledOnTouchOutside(false);//弹窗以外不可点击,有效
        dialog.setCancelable(false);//返回键屏蔽,有效
        dialog.show();
        dialog.linkListener = (int type) -> openAgreementPage(type);
        dialog.agreeListener = () -> onAgreeConfirmed(dialog);
        dialog.cancelListener = () -> onAgreeRejected(dialog);
        dialog.getWindow().setBackgroundDrawable(null);//背景透明
    }

    private void openAgreementPage(int type) {//打开协议页面
        // Type 1 and type 2 each open WebActivity with its own title string and page address. Any
        // other type does nothing.
        switch (type) {
            case 1:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", ResourceUtils.getString(R.string.I7))
                        .putExtra("url", "https://file.calc.example/selfCalculator/pipelineYszc.html"));
                break;
            case 2:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", ResourceUtils.getString(R.string.rd))
                        .putExtra("url", "https://file.calc.example/selfCalculator/pipelineYhxy.html"));
                break;
        }
    }

    public void showSplashAd(CSJSplashAd ad) {
        //注册开屏广告监听
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int type) {
                goToMain();
            }
        });
        //获取开屏部件并添加到view中
        View splashView = ad.getSplashView();
        // Clearing the container first means it holds only this one splash view.
        adContainer.removeAllViews();
        adContainer.addView(splashView);
    }
}
