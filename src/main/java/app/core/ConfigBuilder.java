/*
 * Collects event-bus settings as public fields with chainable setters that each return the
 * builder, then hands the builder to the EventBus constructor through build. The lists of classes
 * skipped for verification and of indexes are created on the first add, so they stay null if never
 * used. installDefaultEventBus installs the shared default instance under a lock on EventBus.class
 * and throws if one is already set. getAppLog and getLoggerFactory fall back to defaults when no
 * value was set.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigBuilder {
    /**
     * Every builder that never calls executorService uses this one cached pool, which grows with
     * demand and reuses idle threads.
     */
    public static final ExecutorService defaultExecutor = Executors.newCachedThreadPool();

    public boolean logSubscriberExceptions = true;
    public boolean logNoSubscriberMessages = true;
    public boolean sendSubscriberExceptionEvent = true;
    public boolean sendNoSubscriberEvent = true;
    public boolean eventInheritance = true;
    public boolean ignoreGeneratedIndex;
    public boolean strictMethodVerification;
    public ExecutorService executorService = defaultExecutor;
    public List<Class<?>> skipVerificationClasses;
    public List<SubscriberIndex> indexes;
    public AppLogger logger;
    public ResourceListener loggerFactory;

    public boolean strictSubscriberCheck;

    public ConfigBuilder logSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public ConfigBuilder logNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public ConfigBuilder sendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public ConfigBuilder sendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    /**
     * The value is stored in strictSubscriberCheck; no field carries this setter's name.
     */
    public ConfigBuilder throwSubscriberException(boolean throwSubscriberException) {
        this.strictSubscriberCheck = throwSubscriberException;
        return this;
    }

    public ConfigBuilder eventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    /**
     * Each call appends, so adding the same class twice leaves two entries; the list is created on
     * the first call.
     */
    public ConfigBuilder skipMethodVerificationFor(Class<?> clazz) {
        if (skipVerificationClasses == null) {
            skipVerificationClasses = new ArrayList<>();
        }
        skipVerificationClasses.add(clazz);
        return this;
    }

    public ConfigBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    /**
     * Indexes keep the order in which they were added; the list stays null until the first call.
     */
    public ConfigBuilder addIndex(SubscriberIndex index) {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        indexes.add(index);
        return this;
    }

    public ConfigBuilder strictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    public ConfigBuilder ignoreGeneratedIndex(boolean ignoreGeneratedIndex) {
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
        return this;
    }

    public ConfigBuilder setAppLog(AppLogger logger) {
        this.logger = logger;
        return this;
    }

    /**
     * While no logger is set, every call goes back to AppLogger.Default.createLogger().
     */
    public AppLogger getAppLog() {
        if (logger != null) {
            return logger;
        } else {
            return AppLogger.Default.createLogger();
        }
    }

    /**
     * With no factory set and the platform holder unavailable this returns null, so callers must
     * handle null.
     */
    public ResourceListener getLoggerFactory() {
        if (loggerFactory != null) {
            return loggerFactory;
        }
        return PlatformHolder.isAvailable() ? PlatformHolder.instance.resourceListener : null;
    }

    /**
     * Locking on EventBus.class keeps two threads from both seeing null and each installing a
     * different default bus.
     */
    public EventBus installDefaultEventBus() {
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new DispatchException("Default instance already exists." +
                      " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = build();
            return EventBus.defaultInstance;
        }
    }

    /**
     * Each call constructs a separate EventBus and leaves the default instance untouched.
     */
    public EventBus build() {
        return new EventBus(this);
    }
}
