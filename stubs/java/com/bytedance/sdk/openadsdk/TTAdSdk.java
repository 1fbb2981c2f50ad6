// Stand-in for the Pangle ad SDK (not served by a registry): its ad manager hands out loaders that
// load no ad and report that through the load callback, so the app's own no-ad path runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                    listener.onError(NO_AD, "no ad: ad SDK stand-in");
                }

                @Override
                public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad: ad SDK stand-in"));
                }
            };
        }
    };

    /** The stand-in has no ad service to start: it starts at once. */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static boolean isSdkReady() {
        return true;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
