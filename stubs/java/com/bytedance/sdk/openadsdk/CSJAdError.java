// Stand-in for the Pangle ad SDK's load error (see TTAdSdk): why no splash ad came.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
