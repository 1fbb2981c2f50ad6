/*
 * Holds one process-wide Mode, which is ONLINE until setMode or a direct write to the public field
 * changes it. isTestMode is true for PRE_SANDBOX and SANDBOX. After setMode(null), getMode returns
 * null and every check returns false.
 */
package app.core;

public class Environment2 {
    public enum Mode {
        ONLINE, // 线上
        PRE_SANDBOX, // 预生产
        SANDBOX // 沙箱
    }

    public static Mode mode =  Mode.ONLINE;

    public static Mode getMode() {
        return mode;
    }

    public static boolean isSandbox() {
        return mode == Mode.SANDBOX;
    }

    public static boolean isPreSandbox() {
        return mode == Mode.PRE_SANDBOX;
    }

    public static boolean isTestMode() {
        return isPreSandbox() || isSandbox();
    }

    public static void setMode(Mode mode) {
        Environment2.mode = mode;
    }
}
