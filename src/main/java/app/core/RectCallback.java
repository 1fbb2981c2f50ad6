package app.core;

import android.graphics.RectF;

/**
 * 接收 RectF 的回调
 */
public interface RectCallback {
    /**
     * Single-method interface, so a lambda can implement it.
     */
    void onRectReady(RectF rectF);
}
