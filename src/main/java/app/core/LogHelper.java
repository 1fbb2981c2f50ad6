/*
 * Holds logging switches and logging methods that do nothing: enabled is false, sharedCounter is
 * null, getLevel always returns -1, and every log method has an empty body.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class LogHelper {
    public static final int MAX_LENGTH = 127;
    public static final AtomicInteger sharedCounter = null;
    public static final boolean enabled = false;

    /**
     * A message longer than 127 characters is cut to its first 126; one of exactly 127 is returned
     * unchanged; a null message throws NullPointerException.
     */
    public static String truncate(String message) {
        return message.length() > 127 ? message.substring(0, 126) : message;
    }

    public static void logDebug(String prefix) {
    }

    public static int getLevel(String prefix) {
        return -1;
    }

    public static void logInfo(String prefix, Object arg) {
    }

    public static void logWarning(String first, Object value, Object count) {
    }

    public static void clearLog() {
    }

    public static void logCount(String prefix, int count) {
    }

    public static void logError(String first, Object value1, Object value2, Object nullCandidates) {
    }
}
