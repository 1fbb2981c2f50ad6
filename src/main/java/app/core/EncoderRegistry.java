/*
 * Keeps an ordered list of class-to-encoder pairs and returns the first encoder whose registered
 * class accepts the requested class. append adds a pair at the end and prepend adds one at the
 * front, and all three methods lock on the registry.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    /**
     * Search order is list order, so an earlier entry shadows later ones whose classes overlap.
     */
    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void append(@NonNull Class<T> dataClass, @NonNull FileEncoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> FileEncoder<T> getEncoder(@NonNull Class<T> dataClass) {
        FileEncoder<T> encoder;
        // Returns on the first match, so an entry for a supertype such as Object beats a later
        // exact-class entry. The result is null when nothing matches.
        for (Entry<?> entry : entries) {
            if (entry.matches(dataClass)) {
                encoder = (FileEncoder<T>) entry.encoder;
                return encoder;
            }
        }

        return null;
    }

    public static final class Entry<T> {

        public final Class<T> dataClass;

        public final FileEncoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull FileEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean matches(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }

    public synchronized <T> void prepend(@NonNull Class<T> dataClass, @NonNull FileEncoder<T> encoder) {
        entries.add(0, new Entry<>(dataClass, encoder));
    }
}
