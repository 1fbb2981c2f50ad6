/*
 * Static facade for device identifiers: getDeviceId and getLegacyDeviceId forward to
 * DeviceIdProvider, while the deprecated getLegacyValue always returns an empty string and
 * setLegacyCallback ignores all its arguments.
 */
package app.core;

import android.content.Context;

/**
 * @function 获取设备唯一Id
 */
public class DeviceUtils {

    public static String getDeviceId(Context mContext) {
        return DeviceIdProvider.getDeviceId(mContext);
    }


    @Deprecated
    public static String getLegacyDeviceId(Context mContext) {
        return DeviceIdProvider.getLegacyDeviceId(mContext);
    }

    @Deprecated
    public static String getLegacyValue(String key, String defaultValue, Context context) {
        return "";
    }

    @Deprecated
    public static void setLegacyCallback(String key, String defaultValue, Context context, LegacyCallback callback) {
    }
}
