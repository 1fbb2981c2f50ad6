/*
 * When the process starts, onCreate stores the application context in static fields used by
 * helpers, restores the saved login token and pre-initializes the Umeng SDK. It then runs the
 * environment check. initUmeng is static and separate, so full SDK and share-platform setup
 * happens only when some caller invokes it. securityPassed, token and appContext are process-wide
 * static state.
 */
package com.fenrebex.pipeline.base;

import android.app.Application;
import android.content.Context;

import com.fenrebex.pipeline.utils.SecurityUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.core.PrefsHelper;
import app.core.ToastUtils;

public class PipelineApplication extends Application {
    public static final String TAG = "PipelineApplication";
    public static final boolean DEBUG = false;
    public static boolean securityPassed = false;
    public static boolean adOpen = false;
    public static Context appContext;
    public static String token;

    public final void initEarly() {
        // getContext() returns null until this line runs in Application onCreate.
        appContext = this;
        PrefsHelper.appContext = this;
        // The login token of the stored user (LoginActivity saves it) comes back after a restart.
        token = PrefsHelper.getString2(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.TOKEN_KEY);
        ToastUtils.context = this;
        // This is only the pre-initialization step; UMConfigure.init in initUmeng completes the
        // SDK setup.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "android");
    }

    public final void checkSecurity() {
        securityPassed = SecurityUtils.verifyEnvironment(this);
        // When verification fails, none of the four follow-up steps start, and isSecurityPassed
        // reports false for the rest of the process.
        if (!securityPassed) return;
        SecurityUtils.applyProtection();
        SecurityUtils.applyHardening();
        SecurityUtils.startMonitoring();
        SecurityUtils.startWatchdog();
    }

    public static void initUmeng(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "android", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // WeChat and QQ share one FileProvider authority for handing files to their clients.
        PlatformConfig.setWXFileProvider("com.fenrebex.pipeline.TTFileProvider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.fenrebex.pipeline.TTFileProvider");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initEarly runs first so that the static contexts and the token are in place before the
        // check runs.
        initEarly();
        checkSecurity();
    }


    public static Context getContext() {
        return appContext;
    }

    public static boolean isSecurityPassed() {
        return securityPassed;
    }

}
