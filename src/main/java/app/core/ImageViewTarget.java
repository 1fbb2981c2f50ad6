/*
 * Binds Glide loads to an ImageView: placeholders, error drawables and loaded resources are
 * written into the view, and subclasses supply setResource for the loaded type. A resource that is
 * Animatable is kept in the animatable field and started; onStart and onStop restart and pause it,
 * and clearing stops it before the view is reset. When a transition accepts a resource, this class
 * only starts its animation; otherwise applyResource sets it and starts it.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {

    @Nullable
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public ImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        return ((ImageView) view).getDrawable();
    }

    public abstract void setResource(@Nullable Z resource);


    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // A null transition, or one that returns false, means nothing put the resource in the
        // view, so it is set here; after a true result only the animation still needs starting.
        if (transition == null || !transition.transition(resource, this)) {
            applyResource(resource);
        } else {
            startIfAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        applyResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        applyResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stopping must come before applyResource(null), which drops the reference and would leave
        // a running animation unreachable.
        if (animatable != null) {
            animatable.stop();
        }
        applyResource(null);
        setDrawable(placeholder);
    }

    public final void applyResource(@Nullable Z resource) {
        setResource(resource);
        startIfAnimatable(resource);
    }

    /**
     * A null or non-animatable resource resets the field, so a later onStart cannot restart an
     * earlier animation.
     */
    public final void startIfAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
