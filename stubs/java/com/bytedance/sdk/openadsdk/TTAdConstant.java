package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's constants (see TTAdSdk). */
public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
