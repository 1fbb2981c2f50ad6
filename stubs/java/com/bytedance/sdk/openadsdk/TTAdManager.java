package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK's ad manager (see TTAdSdk). */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
