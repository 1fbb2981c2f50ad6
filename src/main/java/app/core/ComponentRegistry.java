/*
 * Reports no components: getComponents always returns an immutable empty set.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public final class ComponentRegistry {
    @NonNull
    public Set<Object> getComponents() {
        return Collections.emptySet();
    }
}
