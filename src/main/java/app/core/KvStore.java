/*
 * Static front for KvStorage with two families of calls. Methods ending in From, To or In, and
 * clearStorage, act on the storage passed in. The rest act on current(), which is the delegate set
 * through setDelegate, or KvStorage.getDefault() while none is set. Writes carry an int mode, and
 * the shorter put forms fill it with -1.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class KvStore {
    public static KvStorage delegate;

    /**
     * Passes null as the default, so a missing key yields whatever the storage returns for a null
     * default.
     */
    public static <T> T getFrom(@NonNull final String key, @NonNull final KvStorage storage) {
        return Objects.requireNonNull(storage).get(key, null);
    }
    public static <T> T getFromWithDefault(@NonNull final String key,
                                           T defaultValue,
                                           @NonNull final KvStorage storage) {
        return storage.get(key,defaultValue);
    }

    public static Object getRawFrom(@NonNull final String key,
                                    @NonNull final KvStorage storage) {
        return storage.getRaw(key);
    }


    public static void putTo(@NonNull final String key,
                             final Object value,
                             @NonNull final KvStorage storage) {
        // The three-argument putTo always writes with mode -1; the four-argument form passes the
        // caller's mode through unchanged.
        Objects.requireNonNull(storage).put(key,
                value,
                -1);
    }

    public static void putTo(@NonNull final String key,
                             final Object value,
                             final int mode,
                             @NonNull final KvStorage storage) {
        storage.put(key,
                value,
                mode);
    }

    public static int countIn(@NonNull final KvStorage storage) {
        return storage.count();
    }

    public static void clearStorage(@NonNull final KvStorage storage) {
        storage.clear();
    }

    public static void clear() {
        current().clear();
    }

    public static <T> T get(@NonNull final String key, T defaultValue) {
        return current().get(key, defaultValue);
    }

    /**
     * Takes no default value: it reads through getFrom on the current storage, which supplies null
     * as the default.
     */
    public static <T> T getWithDefault(@NonNull final String key) {
        return getFrom(key, current());
    }

    public static Object getRaw(@NonNull final String key) {
        return current().getRaw(key);
    }

    public static int count() {
        return current().count();
    }

    public static void put(@NonNull final String key,
                           final Object value,
                           final int mode) {
        current().put(key,
                value,
                mode);
    }

    /**
     * Writes to the current storage with mode -1 by going through the three-argument putTo.
     */
    public static void putDefault(@NonNull final String key, final Object value) {
        putTo(key, value, current());
    }

    public static void setDelegate(final KvStorage storage) {
        delegate = storage;
    }

    @NonNull
    public static KvStorage current() {
        // Evaluated on every call, so setDelegate takes effect at once and setDelegate(null) falls
        // back to the default storage.
        return delegate == null ? KvStorage.getDefault() : delegate;
    }
}
