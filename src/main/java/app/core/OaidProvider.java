/*
 * Returns the device OAID from OaidHelper, or null when the context is null or OaidHelper reports
 * no support; the support result is logged before it is checked.
 */
package app.core;

import android.content.Context;

/**
 * 获取oaid
 *
 */

public class OaidProvider implements OaidSource {
    public OaidProvider() {
    }

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean deviceSupport = OaidHelper.isSupported();
        Logger3.d("getOAID", "isSupported", deviceSupport);
        if (!deviceSupport) {
            return null;
        }
        return OaidHelper.getOaid(context);
    }
}
