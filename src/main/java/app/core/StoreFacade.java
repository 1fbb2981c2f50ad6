/*
 * Static pass-through layer over SettingsStore: every getter, putter, remove, clear, contains and
 * getAll call ends in one SettingsStore method. Overloads without a store parameter resolve one
 * through getStore(), which returns the store set by setStore or, when none is set,
 * SettingsStore.getInstance(). Overloads without a boolean flag pass false for it. Getters without
 * a default use -1 for getInt, false for getBoolean, and the store's own no-default method for the
 * other types. Short overloads chain into longer ones, so any behaviour beyond that lives in
 * SettingsStore.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StoreFacade {
    /**
     * Null until setStore runs; getStore reads it on every call, so setting it redirects later
     * store-less calls and setting null restores the getInstance fallback.
     */
    public static SettingsStore store;

    public static void clear(@NonNull SettingsStore settingsStore) {
        // requireNonNull makes a null store fail here with NullPointerException before delegating
        // with the flag false.
        Objects.requireNonNull(settingsStore);
        clear(false, settingsStore);
    }

    public static boolean contains(@NonNull String str, @NonNull SettingsStore settingsStore) {
        // No null check here; a null store fails on the method call itself.
        return settingsStore.contains(str);
    }

    public static Map<String, ?> getAll(@NonNull SettingsStore settingsStore) {
        return settingsStore.getAll();
    }

    public static boolean getBoolean(@NonNull String str, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        // A missing key yields false through the three-argument overload.
        return getBoolean(str, false, settingsStore);
    }

    public static float getFloat(@NonNull String str, float f, @NonNull SettingsStore settingsStore) {
        return settingsStore.getFloat(str, f);
    }

    public static int getInt(@NonNull String str, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        // A missing key yields -1 through the three-argument overload.
        return getInt(str, -1, settingsStore);
    }

    public static long getLong(@NonNull String str, long j, @NonNull SettingsStore settingsStore) {
        return settingsStore.getLong(str, j);
    }

    public static String getString(@NonNull String str, @NonNull SettingsStore settingsStore) {
        return settingsStore.getString(str);
    }

    public static Set<String> getStringSet(@NonNull String str, @NonNull SettingsStore settingsStore) {
        return settingsStore.getStringSet(str);
    }

    public static void putFloat(@NonNull String str, float f) {
        // The store is resolved at call time, then the three-argument overload checks it and
        // passes flag false.
        putFloat(str, f, getStore());
    }

    public static void putInt(@NonNull String str, int i) {
        putInt(str, i, getStore());
    }

    public static void putString(@NonNull String str, String str2, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        // Writes directly with flag false instead of chaining through the four-argument overload.
        settingsStore.putString(str, str2, false);
    }

    public static void putStringSet(@NonNull String str, Set<String> set, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        // Like putString, this passes flag false straight to the store.
        settingsStore.putStringSet(str, set, false);
    }

    public static void remove(@NonNull String str) {
        // Chains to the store overload, which checks for null and passes flag false.
        remove(str, getStore());
    }

    public static void setStore(SettingsStore settingsStore) {
        store = settingsStore;
    }

    /**
     * Reads the field once into a local so the null test and the return see the same value even if
     * setStore runs meanwhile.
     */
    public static SettingsStore getStore() {
        SettingsStore store2 = store;
        return store2 == null ? SettingsStore.getInstance() : store2;
    }

    public static void putLong(@NonNull String str, long j) {
        // Example chain: putLong("k", 5) resolves the store, requireNonNull checks it, and the
        // four-argument overload calls store.putLong("k", 5, false).
        putLong(str, j, getStore());
    }

    public static String getString(@NonNull String str) {
        // Uses the store's one-argument getString, which takes no caller default.
        return getString(str, getStore());
    }

    public static void clear() {
        clear(getStore());
    }

    public static void remove(@NonNull String str, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        remove(str, false, settingsStore);
    }

    public static void clear(boolean z) {
        // Passes the caller's flag through unchanged, unlike the store-only clear, which always
        // passes false.
        clear(z, getStore());
    }

    public static void putFloat(@NonNull String str, float f, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        putFloat(str, f, false, settingsStore);
    }

    public static void putInt(@NonNull String str, int i, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        putInt(str, i, false, settingsStore);
    }

    public static void putString(@NonNull String str, String str2) {
        putString(str, str2, getStore());
    }

    public static boolean getBoolean(@NonNull String str) {
        return getBoolean(str, getStore());
    }

    public static float getFloat(@NonNull String str, @NonNull SettingsStore settingsStore) {
        // Uses the store's no-default getFloat, whose missing-key result is decided by
        // SettingsStore.
        return settingsStore.getFloat(str);
    }

    public static String getString(@NonNull String str, String str2, @NonNull SettingsStore settingsStore) {
        return settingsStore.getString(str, str2);
    }

    public static Set<String> getStringSet(@NonNull String str, Set<String> set, @NonNull SettingsStore settingsStore) {
        return settingsStore.getStringSet(str, set);
    }

    public static void putStringSet(@NonNull String str, Set<String> set) {
        putStringSet(str, set, getStore());
    }

    public static void clear(boolean z, @NonNull SettingsStore settingsStore) {
        // Every clear overload ends here; there is no null check, so a null store fails on this
        // call.
        settingsStore.clear(z);
    }

    public static boolean contains(@NonNull String str) {
        return contains(str, getStore());
    }

    /**
     * Both int getters that take no default end here with -1.
     */
    public static int getInt(@NonNull String str, int i, @NonNull SettingsStore settingsStore) {
        return settingsStore.getInt(str, i);
    }

    public static void putFloat(@NonNull String str, float f, boolean z) {
        putFloat(str, f, z, getStore());
    }

    public static void putInt(@NonNull String str, int i, boolean z, @NonNull SettingsStore settingsStore) {
        // Every putInt overload ends here, with false unless the caller passed a flag.
        settingsStore.putInt(str, i, z);
    }

    public static void putStringSet(@NonNull String str, Set<String> set, boolean z, @NonNull SettingsStore settingsStore) {
        settingsStore.putStringSet(str, set, z);
    }

    public static void putBoolean(@NonNull String str, boolean z) {
        putBoolean(str, z, getStore());
    }

    public static void putInt(@NonNull String str, int i, boolean z) {
        putInt(str, i, z, getStore());
    }

    public static Set<String> getStringSet(@NonNull String str) {
        return getStringSet(str, getStore());
    }

    public static float getFloat(@NonNull String str) {
        return getFloat(str, getStore());
    }

    public static void putLong(@NonNull String str, long j, boolean z, @NonNull SettingsStore settingsStore) {
        settingsStore.putLong(str, j, z);
    }

    public static void remove(@NonNull String str, boolean z, @NonNull SettingsStore settingsStore) {
        // Every remove overload ends here.
        settingsStore.remove(str, z);
    }

    public static void putString(@NonNull String str, String str2, boolean z, @NonNull SettingsStore settingsStore) {
        settingsStore.putString(str, str2, z);
    }

    public static long getLong(@NonNull String str, @NonNull SettingsStore settingsStore) {
        // Uses the store's no-default getLong.
        return settingsStore.getLong(str);
    }

    public static long getLong(@NonNull String str, long j) {
        return getLong(str, j, getStore());
    }

    public static void putLong(@NonNull String str, long j, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        putLong(str, j, false, settingsStore);
    }

    public static Map<String, ?> getAll() {
        return getAll(getStore());
    }

    public static void remove(@NonNull String str, boolean z) {
        remove(str, z, getStore());
    }

    public static void putBoolean(@NonNull String str, boolean z, boolean z2, @NonNull SettingsStore settingsStore) {
        // Every putBoolean overload ends here.
        settingsStore.putBoolean(str, z, z2);
    }

    public static boolean getBoolean(@NonNull String str, boolean z, @NonNull SettingsStore settingsStore) {
        return settingsStore.getBoolean(str, z);
    }

    public static int getInt(@NonNull String str) {
        // getInt("k") resolves the store, then gets -1 for a missing key through the chain.
        return getInt(str, getStore());
    }

    public static void putString(@NonNull String str, String str2, boolean z) {
        putString(str, str2, z, getStore());
    }

    public static void putFloat(@NonNull String str, float f, boolean z, @NonNull SettingsStore settingsStore) {
        settingsStore.putFloat(str, f, z);
    }

    public static void putBoolean(@NonNull String str, boolean z, @NonNull SettingsStore settingsStore) {
        Objects.requireNonNull(settingsStore);
        // Checks the store, then passes flag false to the four-argument overload.
        putBoolean(str, z, false, settingsStore);
    }

    public static boolean getBoolean(@NonNull String str, boolean z) {
        return getBoolean(str, z, getStore());
    }

    public static int getInt(@NonNull String str, int i) {
        return getInt(str, i, getStore());
    }

    public static void putStringSet(@NonNull String str, Set<String> set, boolean z) {
        putStringSet(str, set, z, getStore());
    }

    public static float getFloat(@NonNull String str, float f) {
        return getFloat(str, f, getStore());
    }

    public static void putBoolean(@NonNull String str, boolean z, boolean z2) {
        putBoolean(str, z, z2, getStore());
    }

    public static long getLong(@NonNull String str) {
        // Uses the store's no-default getLong through the two-argument overload.
        return getLong(str, getStore());
    }

    public static String getString(@NonNull String str, String str2) {
        return getString(str, str2, getStore());
    }

    public static Set<String> getStringSet(@NonNull String str, Set<String> set) {
        return getStringSet(str, set, getStore());
    }

    public static void putLong(@NonNull String str, long j, boolean z) {
        // Passes the caller's flag to the four-argument overload, skipping the null check the
        // three-argument store overload does.
        putLong(str, j, z, getStore());
    }
}
