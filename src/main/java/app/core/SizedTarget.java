/*
 * Glide target whose size is fixed at construction. getSize reports that size to the callback at
 * once, or throws IllegalArgumentException when Util.isValidDimensions rejects it. The callback is
 * never stored, which is why removeCallback has nothing to undo. Subclasses still supply the
 * resource handling.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

@Deprecated
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    public final int width;
    public final int height;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses Integer.MIN_VALUE for both dimensions; getSize then accepts or rejects them through
     * Util.isValidDimensions.
     */
    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The check happens at request time, not in the constructor, so an invalid size fails only
        // when a load begins.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, we never retain a reference to the callback.
    }
}
