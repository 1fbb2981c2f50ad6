/*
 * Holds one process-wide instance, created at class initialization only when ImplFactory reports
 * support. Otherwise it stays null, so callers check isAvailable before relying on getInstance.
 */
package app.core;

public abstract class PlatformHolder {

    public final AppLogger config;

    public final ResourceListener store;

    public PlatformHolder(AppLogger config, ResourceListener store) {
        this.config = config;
        this.store = store;
    }

    public static final PlatformHolder instance = ImplFactory.isSupported() ? ImplFactory.create() : null;

    public static boolean isAvailable() {
        return instance != null;
    }

    public static PlatformHolder getInstance() {
        return instance;
    }
}
