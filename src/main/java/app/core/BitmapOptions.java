/*
 * Builds transition settings for Bitmap on top of TransitionSettings. Each static with* factory
 * creates a new instance and calls the matching instance method. The cross-fade, key and Drawable
 * paths all end in useDrawableTransform, which wraps the Drawable transition in
 * BitmapIdentityTransformer and stores it with setTransform. withBitmapTransform calls
 * setTransform directly instead.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Bitmap 的过渡效果选项
 */
public final class BitmapOptions extends TransitionSettings<BitmapOptions, Bitmap> {

    @NonNull
    public static BitmapOptions withKey(@NonNull CrossFadeFactory key) {
        return new BitmapOptions().useDrawableTransform(key);
    }

    @NonNull
    public static BitmapOptions withBitmapTransform(@NonNull TransitionProvider<Bitmap> bitmapTransition) {
        return new BitmapOptions().setTransform(bitmapTransition);
    }

    @NonNull
    public static BitmapOptions withDefaultOptions() {
        return new BitmapOptions().useDefaultCrossFade();
    }

    @NonNull
    public static BitmapOptions withCrossFade(int animatorId) {
        return new BitmapOptions().useCrossFade(animatorId);
    }

    @NonNull
    public static BitmapOptions withTransitionFactory(@NonNull CrossFadeFactory.Builder transitionFactory) {
        return new BitmapOptions().useTransitionFactory(transitionFactory);
    }

    @NonNull
    public static BitmapOptions withDrawableTransform(@NonNull TransitionProvider<Drawable> drawableTransition) {
        return new BitmapOptions().useDrawableTransform(drawableTransition);
    }

    @NonNull
    public BitmapOptions useDefaultCrossFade() {
        // The no-argument Builder gives the default cross-fade; useCrossFade passes an animation
        // id to the Builder instead.
        return this.useTransitionFactory(new CrossFadeFactory.Builder());
    }

    @NonNull
    public BitmapOptions useCrossFade(int animationId) {
        return this.useTransitionFactory(new CrossFadeFactory.Builder(animationId));
    }

    @NonNull
    public BitmapOptions useTransitionFactory(@NonNull CrossFadeFactory.Builder transitionFactory) {
        return this.useDrawableTransform(transitionFactory.build());
    }

    /**
     * useKey, like withKey, passes the CrossFadeFactory itself as the Drawable transition without
     * building anything from it.
     */
    @NonNull
    public BitmapOptions useKey(@NonNull CrossFadeFactory key) {
        return this.useDrawableTransform(key);
    }

    @NonNull
    public BitmapOptions useDrawableTransform(@NonNull TransitionProvider<Drawable> drawableTransition) {
        return this.setTransform(new BitmapIdentityTransformer(drawableTransition));
    }


}
