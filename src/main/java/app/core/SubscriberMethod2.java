/*
 * Immutable description of one EventBus subscriber method: its name, event type, thread mode,
 * priority and sticky flag.
 */
package app.core;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod2 {
    public final String methodName;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod2(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Defaults to ThreadMode.POSTING, priority 0 and not sticky.
     */
    public SubscriberMethod2(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * Keeps the given thread mode, with priority 0 and not sticky.
     */
    public SubscriberMethod2(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
