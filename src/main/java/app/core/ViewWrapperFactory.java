package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ViewWrapperFactory {
    /**
     * Implementations must return a non-null RefreshFooter for the given parent and layoutId.
     */
    @NonNull
    RefreshFooter createViewWrapper(@NonNull Context parent, @NonNull RefreshLayout layoutId);
}
