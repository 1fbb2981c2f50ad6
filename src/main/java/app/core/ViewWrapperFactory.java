package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewWrapperFactory {
    /**
     * Implementations must return a non-null ViewHolderContract for the given parent and layoutId.
     */
    @NonNull
    ViewHolderContract createViewWrapper(@NonNull Context parent, @NonNull DecodeOptions2 layoutId);
}
