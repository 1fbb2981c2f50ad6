// Stand-in for the Pangle ad SDK's privacy controls (see TTAdSdk): the app answers what the SDK may read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean alist();

    public abstract boolean isCanUseAndroidId();

    public abstract String getDevOaid();

    public abstract String getDevImei();
}
