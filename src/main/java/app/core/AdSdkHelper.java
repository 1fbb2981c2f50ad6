/*
 * Initializes the ad SDK once per process and hands out its manager. initAdSdk checks the static
 * sInit flag, builds the config through buildConfig, starts the SDK with a callback, and then sets
 * sInit. getAdManager throws until that has happened, so initialization must come before any call
 * to it. The config includes a custom controller that refuses location and Android ID access and
 * supplies no OAID or IMEI.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class AdSdkHelper {

    /**
     * Set as soon as init and start have been called, not when the start callback reports success,
     * and it has no synchronization.
     */
    public static boolean sInit;

    public static void init(Context context) {
        AdSdkHelper.initAdSdk(context);
    }

    public static void initAdSdk(Context context) {
        // Later calls return at once, so the config used on the first call stays in effect for the
        // process.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    TTAdSdk.isSdkReady();
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
            // Set whether start later reports success or failure, so a failed start is not
            // attempted again by this helper.
            sInit = true;
        }
    }

    /**
     * Throws an unchecked exception if initAdSdk has not yet run in this process.
     */
    public static TTAdManager getAdManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static TTAdConfig buildConfig() {
       return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useMediation(false)
                .allowShowNotify(true)
               .directDownloadNetworkType()
                .customController(buildTTCustomController())
                .supportMultiProcess(true)
                .debug(false)
               .build();
    }

    /**
     * Every permission query answers false and both device identifiers are null, so the SDK gets
     * no location, Android ID, OAID or IMEI from this controller.
     */
    private static TTCustomController buildTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Nullable
            @Override
            public String getDevOaid() {
                return null;
            }

            @Override
            public String getDevImei() {
                return null;
            }
        };
    }

}
