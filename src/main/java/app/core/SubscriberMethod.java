/*
 * Describes one EventBus subscriber: the reflected method, its event type, thread mode, priority
 * and sticky flag. Two instances are equal when their lazily built signature strings match. The
 * hash comes from the Method, which depends on the declaring class and method name, so equal
 * instances also hash alike.
 */
package app.core;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    /**
     * Built lazily and compared in equals
     */
    public String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public final synchronized void initMethodString() {
        if (methodString == null) {
            // Builds "declaringClass#methodName(eventType" from fully qualified names, for example
            // "com.x.A#onEvent(com.x.E". Being synchronized together with the null check means it
            // is built once even across threads.
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            // Both strings must be built first, since either may still be null.
            initMethodString();
            ((SubscriberMethod) other).initMethodString();
            return methodString.equals(((SubscriberMethod) other).methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
