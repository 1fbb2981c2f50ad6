package app.core;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends Target2<Z> {
    public final int width;
    public final int height;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores Integer.MIN_VALUE for both sizes. getSize then checks it like any other value.
     */
    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void getSize(@NonNull SizeChangeListener cb) {
        if (!DimensionUtil.isValid(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeChanged(width, height);
    }

    @Override
    public void removeSizeCallback(@NonNull SizeChangeListener cb) {
        // Do nothing, we never retain a reference to the callback.
    }
}
