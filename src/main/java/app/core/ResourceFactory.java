/*
 * Declares one method that builds a RefreshHeader from a Context and RefreshLayout, none of which
 * may be null.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ResourceFactory {
    @NonNull
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout decodeOptions2);
}
