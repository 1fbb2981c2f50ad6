package app.core;

/**
 * 将 {@link SubscriberMethod} 与订阅者实例关联到一起, 在 {@link #equals(Object)} 中对实例进行引用比较
 */
public final class DispatchKey {

    /**
     * 当前订阅实例
     */
    public final Object key;

    /**
     * 实例中的某一个订阅方法
     */
    public final SubscriberMethod target;

    /**
     * Volatile, so a change made on one thread is seen by other threads without locking.
     */
    public volatile boolean active;

    public DispatchKey(Object key, SubscriberMethod target) {
        this.key = key;
        this.target = target;
        this.active = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DispatchKey) {
            DispatchKey other = (DispatchKey) obj;
            return key == other.key
                    // 注意下面是用 target 进行比较
                    && target.equals(other.target);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Keys that are equal must hash alike. This requires SubscriberMethod.equals to imply an
        // equal methodString. A null key throws here.
        return key.hashCode() + target.methodString.hashCode();
    }
}
