/*
 * Deprecated hook that receives the context, Glide instance and registry to register components
 * into.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

@Deprecated
public interface LegacyGlideModule {
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull ComponentRegistry registry);
}
