package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's load types (see TTAdSdk). */
public enum TTAdLoadType {
    PRELOAD
}
