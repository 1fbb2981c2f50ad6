package app.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public final class ComponentRegistry implements ComponentRegistrar {
    @NonNull
    @Override
    public Set<Component> getComponents() {
        // Registers no components; the returned empty set is immutable.
        return Collections.emptySet();
    }
}
