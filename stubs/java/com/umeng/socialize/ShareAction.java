// Stand-in for the Umeng share SDK's ShareAction (com.umeng.umsdk:share-core is not served by any
// registry): collects what is to be shared; open() has no share board and no WeChat/QQ client to
// hand it to, so it reports a failed share to the callback, as the SDK does when a platform is missing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share opened, as the SDK's share board would show it. */
    public static ShareAction lastOpened;
    public final Activity activity;
    public UMWeb media;
    public SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    public UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        lastOpened = this;
        if (callback == null) {
            return;
        }
        SHARE_MEDIA platform = displayList[0];
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException(platform + " is not installed"));
    }
}
