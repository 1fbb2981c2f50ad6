/*
 * EventBus subscriber metadata that stores its methods as SubscriberMethod2 descriptions and turns
 * them into EventBus SubscriberMethod objects when asked.
 */
package app.core;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.AbstractSubscriberInfo;

public class SubscriberInfo extends AbstractSubscriberInfo {
    public final SubscriberMethod2[] subscriberMethods;

    public SubscriberInfo(Class subscriberClass, boolean shouldCheckSuperclass, SubscriberMethod2[] subscriberMethods) {
        // Passes null as the superclass-info argument, so only shouldCheckSuperclass controls the
        // superclass lookup.
        super(subscriberClass, null, shouldCheckSuperclass);
        this.subscriberMethods = subscriberMethods;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = subscriberMethods.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            SubscriberMethod2 subscriberMethod2 = subscriberMethods[i];
            methods[i] = createSubscriberMethod(subscriberMethod2.methodName, subscriberMethod2.eventType,
                    subscriberMethod2.threadMode, subscriberMethod2.priority, subscriberMethod2.sticky);
        }
        return methods;
    }
}
