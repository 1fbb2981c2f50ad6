/*
 * Returns an OAID from OaidHelper, initializing the helper on the first call that has a non-null
 * context. Returns null when the context is null or when the helper reports no support.
 */
package app.core;

import android.content.Context;

public class OaidFetcher implements OaidSource {

    public boolean isInitialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        } else {
            if (!isInitialized) {
                OaidHelper.init(context);
                isInitialized = true;
            }

            boolean isSupported = OaidHelper.isSupported();
            DebugLog.debug("getOAID", "isSupported", isSupported);
            if (!isSupported) {
                return null;
            }
            String oaid = OaidHelper.getOaid(context);

            return oaid;
        }
    }
}
