/*
 * Builds a non-null ContextComponent from an Android Context and a build request.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextFactory {
    @NonNull
    ContextComponent build(@NonNull Context context, @NonNull ContextComponent.Request buildRequest);
}
