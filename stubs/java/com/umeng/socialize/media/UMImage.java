// Stand-in for the Umeng share SDK's UMImage (com.umeng.umsdk:share-core is not served by any
// registry): an image from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Context context;
    public final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
