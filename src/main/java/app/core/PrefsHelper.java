package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static preference access. Until appContext is set, reads return fixed fallbacks and writes are
 * dropped.
 */
public class PrefsHelper {

    public static final String ACCURACY_KEY = "accuracy";     //精度KEY
    public static final String CALCULATE_TIMES_KEY = "calculateTimes";  //计算次数KEY
    public static final String CALCULATE_PREFS = "calculate"; //计算相关偏好文件名
    public static final String TOKEN_KEY = "token";
    public static final String MODEL_KEY = "model";
    public static final String ANDROID_ID_KEY = "androidId";
    public static final String IS_SHOWED_KEY = "isShowed";
    public static final String SPLASH_PREFS = "splash";
    public static final String AD_TIP_DATE_KEY = "ad_tip_date";
    public static final String READ_NOTICE_IDS_KEY = "readNoticeIdList";
    public static final String PERSON_DATA_PREFS = "person_data";
    public static final String PERSON_KEY = "person";
    /**
     * Every method checks this for null before touching SharedPreferences.
     */
    public static Context appContext; // 应用上下文


    public static List<String> getReadNoticeIds() {
        // getString2 gives "" before init and null when the key is missing; isEmpty covers both
        // and yields an empty list.
        String readNoticeIds = getString2(CALCULATE_PREFS, READ_NOTICE_IDS_KEY);
        if (TextUtils.isEmpty(readNoticeIds)) {
            return new ArrayList<>();
        }
        return (List<String>) new com.google.gson.Gson().fromJson(readNoticeIds, new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 获取布尔值偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 布尔值，如果未找到则返回false
     */
    public static boolean getBoolean2(String name, String key) {
        if (appContext == null) {
            return false;
        }
        return appContext.getSharedPreferences(name, 0).getBoolean(key, false);
    }

    /**
     * 获取布尔值偏好设置
     *
     * @param name   偏好设置文件名
     * @param key    键
     * @param defVal 默认值
     * @return 布尔值，如果未找到则返回默认值；上下文未初始化时返回false
     */
    public static boolean getBooleanOr(String name, String key, boolean defVal) {
        if (appContext == null) {
            return false;
        }
        return appContext.getSharedPreferences(name, 0).getBoolean(key, defVal);
    }


    /**
     * 获取浮点数偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 浮点数，如果未找到则返回0.0f
     */
    public static float getFloat2(String name, String key) {
        if (appContext == null) {
            return 0.0f;
        }
        return appContext.getSharedPreferences(name, 0).getFloat(key, 0.0f);
    }

    /**
     * 获取整数偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 整数，如果未找到则返回0
     */
    public static int getInt2(String name, String key) {
        if (appContext == null) {
            return 0;
        }
        return appContext.getSharedPreferences(name, 0).getInt(key, 0);
    }

    /**
     * 获取长整数偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 长整数，如果未找到则返回0L
     */
    public static long getLong2(String name, String key) {
        if (appContext == null) {
            return 0L;
        }
        return appContext.getSharedPreferences(name, 0).getLong(key, 0L);
    }

    /**
     * 获取字符串集合偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 字符串集合的副本，如果未找到则返回空集合；上下文未初始化时返回null
     */
    public static Set<String> getStringSet2(String name, String key) {
        if (appContext == null) {
            return null;
        }
        Set<String> set = appContext.getSharedPreferences(name, 0).getStringSet(key, null);
        if (set == null) {
            return new HashSet<String>();
        }
        // Copies the stored set because SharedPreferences forbids modifying the instance that
        // getStringSet returns.
        return new HashSet(set);
    }

    /**
     * 获取字符串偏好设置
     *
     * @param name 偏好设置文件名
     * @param key  键
     * @return 字符串，如果未找到则返回null；上下文未初始化时返回空字符串
     */
    public static String getString2(String name, String key) {
        if (appContext == null) {
            return "";
        }
        // Callers should treat "" and null alike, as getReadNoticeIds does through
        // TextUtils.isEmpty.
        return appContext.getSharedPreferences(name, 0).getString(key, null);
    }

    /**
     * 保存浮点数偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 浮点数值
     */
    public static void putFloat(String name, String key, float value) {
        if (appContext == null) {
            return;
        }
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously and blocks the calling thread, and
        // every put method here does the same.
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * 保存整数偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 整数值
     */
    public static void putInt(String name, String key, int value) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 保存长整数偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 长整数值
     */
    public static void putLong(String name, String key, long value) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * 保存字符串偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 字符串值
     */
    public static void putString(String name, String key, String value) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 保存字符串集合偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 字符串集合
     */
    public static void putStringSet(String name, String key, Set<String> value) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putStringSet(key, value);
        edit.commit();
    }

    /**
     * 保存布尔值偏好设置
     *
     * @param name  偏好设置文件名
     * @param key   键
     * @param value 布尔值
     */
    public static void putBoolean(String name, String key, boolean value) {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = appContext.getSharedPreferences(name, 0).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 获取当前计算精度设置
     * <p>
     * 从 SharedPreferences 读取存储的精度值，未设置（为0）时返回2。
     *
     * @return 精度值
     */
    public static int getAccuracy() {
        // 从SharedPreferences获取精度值，键为ACCURACY_KEY，默认值为0
        int i = getInt2(CALCULATE_PREFS, ACCURACY_KEY);
        // A stored 0 cannot be told apart from a missing key, so an accuracy of 0 is never kept;
        // it reads back as 2.
        if (i == 0) {
            i = 2;  // 默认精度为2位小数
        }
        return i;
    }


    /**
     * 初始化偏好设置助手
     * <p>
     * 设置应用上下文以便后续的偏好设置读写操作
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // A later call replaces the stored context. Before the first call, nothing can be read or
        // written.
        appContext = context;
    }

}
