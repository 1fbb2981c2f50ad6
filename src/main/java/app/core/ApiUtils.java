/*
 * A process-wide registry maps an API base class to one implementation class and lazily creates
 * one cached instance per base class. register records each implementation under its direct
 * superclass, and getApi returns the cached instance if present. On a miss it locks on the
 * requested class, checks again, builds the registered implementation through its no-argument
 * constructor and caches it. If nothing is registered or construction fails, getApi returns null
 * and caches nothing, so a later call tries again.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口仓储类
 *
 */
public final class ApiUtils {

    public static final String TAG = "ApiUtils";

    @NonNull
    public static String describe() {
        return getInstance().toString();
    }

    /**
     * 注册接口的对应实现
     */
    public static void register(@Nullable Class<? extends ApiBase> apiClass) {
        if (apiClass == null) return;
        getInstance().addImplementation(apiClass);
    }

    /**
     * 根据接口获取它的实例
     */
    @Nullable
    public static <T extends ApiBase> T getApi(@NonNull Class<T> apiClass) {
        return getInstance().findOrCreate(apiClass);
    }

    /**
     * Cached instances keyed by API class, read without a lock on the fast path of findOrCreate.
     */
    public Map<Class, ApiBase> instances = new ConcurrentHashMap<>();

    //缓存: 接口 - 对应的实现类 Class
    public Map<Class, Class> implementations = new HashMap<>();

    public ApiUtils() {
    }

    public static ApiUtils getInstance() {
        return ApiUtils.ApiHolder.getInstance();
    }

    public final void reset() {
    }

    public final void addImplementation(Class clazz) {
        // Keyed by getSuperclass, so an implementation is only found for the class it directly
        // extends; registering a second class with the same superclass replaces the first.
        implementations.put(clazz.getSuperclass(), clazz);
    }

    public final <Result> Result findOrCreate(Class apiClass) {
        Result instance = (Result) instances.get(apiClass);
        if (instance != null) {
            return instance;
        }

        // The second lookup inside the lock stops two threads that both missed the cache from each
        // creating and storing an instance.
        synchronized (apiClass) {
            instance = (Result) instances.get(apiClass);
            if (instance != null) {
                return instance;
            }

            Class implClass = implementations.get(apiClass);
            if (implClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any exception here
                    // is swallowed and the method falls through to return null.
                    ApiBase created = (ApiBase) implClass.newInstance();
                    instances.put(apiClass, created);
                    return (Result) created;
                } catch (Exception e) {
                    // 实例化失败时返回 null
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "ApiUtils: " + implementations;
    }

    public static class ApiHolder {

        public static final ApiUtils INSTANCE = new ApiUtils();

        public static ApiUtils getInstance() {
            return INSTANCE;
        }
    }

    public static class ApiBase {

    }

    /**
     * mock标记
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.CLASS)
    public @interface MockableApi {
        boolean isMock() default false;
    }
}
