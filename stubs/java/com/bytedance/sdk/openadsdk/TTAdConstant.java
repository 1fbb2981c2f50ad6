// Stand-in for the Pangle ad SDK's constants (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
