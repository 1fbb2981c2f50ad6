/*
 * Static helpers that check whether the app's cache, files, databases and shared-preference
 * directories exist, delete a named database, or clear the app's user data, each reaching the app
 * through Utils.getApp(). Every existence check is FileUtils.isDir on a File derived from the app
 * context, so the checks are independent and need no call order.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 缓存目录工具类
 * <p>
 * 提供清空应用数据、校验内部/外部缓存目录、检查文件目录与共享偏好设置、以及删除指定数据库的能力。
 * 该类为静态工具类，禁止实例化。
 */
public final class CacheUtils {

    /**
     * Any call to this constructor throws UnsupportedOperationException, so the class is used only
     * through its static methods.
     */
    public CacheUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 清空应用数据，使用 {@link ActivityManager#clearApplicationUserData()}（API 19+）。
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void clearAppData() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        am.clearApplicationUserData();
    }

    /**
     * 判断指定路径的目录
     *
     * @param dirPath 目录路径字符串
     */
    public static boolean isDirExists(final String dirPath) {
        // The path is turned into a File first, and the method is true only when that File is a
        // directory.
        return FileUtils.isDir(FileUtils.getFileByPath(dirPath));
    }

    /**
     * 判断外部存储缓存目录
     * <p>
     * 仅在外部存储为 {@link Environment#MEDIA_MOUNTED} 时判定有效。
     */
    public static boolean isExternalCacheExists() {
        // The && short-circuits, so getExternalCacheDir() is queried only after the storage state
        // equals MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && FileUtils.isDir(Utils.getApp().getExternalCacheDir());
    }

    /**
     * 判断应用内部缓存目录
     */
    public static boolean isInternalCacheExists() {
        return FileUtils.isDir(Utils.getApp().getCacheDir());
    }

    /**
     * 判断应用数据库目录
     * <p>
     * 通过应用 files 目录的父目录拼接 {@code databases} 路径。
     */
    public static boolean isDatabasesExists() {
        // databases sits beside the files directory, so the parent of getFilesDir() is used: a
        // files directory of X/files gives X/databases to check.
        return FileUtils.isDir(new File(Utils.getApp().getFilesDir().getParent(), "databases"));
    }

    /**
     * 判断应用文件目录
     */
    public static boolean isFilesDirExists() {
        return FileUtils.isDir(Utils.getApp().getFilesDir());
    }

    /**
     * 判断共享偏好设置目录
     * <p>
     * 通过应用 files 目录的父目录拼接 {@code shared_prefs} 路径。
     */
    public static boolean isSharedPrefsExists() {
        return FileUtils.isDir(new File(Utils.getApp().getFilesDir().getParent(), "shared_prefs"));
    }

    /**
     * 删除指定名称的数据库
     *
     * @param databaseName 数据库名称
     * @return {@link Context#deleteDatabase(String)} 的返回值
     */
    public static boolean deleteDatabaseByName(final String databaseName) {
        // The result of Context.deleteDatabase is passed through unchanged.
        return Utils.getApp().deleteDatabase(databaseName);
    }
}
