// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.umsdk:share-core is not served by
// any registry): keeps each share platform's app keys and file-provider authority.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> keys = new HashMap<>();
    public static final Map<String, String> fileProviders = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String authority) {
        fileProviders.put("WEIXIN", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String authority) {
        fileProviders.put("QQ", authority);
    }
}
