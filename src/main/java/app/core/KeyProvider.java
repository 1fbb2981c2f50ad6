/*
 * Supplies a key string on demand; implementations may return null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface KeyProvider {
    @Nullable
    String getKey();
}
