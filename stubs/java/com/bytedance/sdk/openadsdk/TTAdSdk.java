package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK (not served by a registry): its ad manager hands out loaders that
 * load no ad and report that through the load callback, so the app's own no-ad path runs.
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                    listener.onError(NO_AD, "no ad: ad SDK stand-in");
                }
            };
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
