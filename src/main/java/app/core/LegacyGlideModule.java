package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyGlideModule {
    /**
     * Implementations add their components to the given registry.
     */
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.a glide, @NonNull ComponentRegistry registry);
}
