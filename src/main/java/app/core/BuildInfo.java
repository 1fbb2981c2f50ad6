/*
 * Fixed build values; as compile-time constants they are copied into every class that reads them.
 */
package app.core;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.hjq.permissions";
    public static final int VERSION_CODE = 52;
    public static final String VERSION_NAME = "5.2";
}
