package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's ad loader (see TTAdSdk): the loads report that no ad is there. */
public interface TTAdNative {
    /** Error code the stand-in reports: no ad to load. */
    int NO_AD = 20001;

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
