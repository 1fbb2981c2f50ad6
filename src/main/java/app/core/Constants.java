/*
 * Holds app-wide constants: a 300000 ms (five minute) timeout and a default string value.
 */
package app.core;

/**
 * 常量类
 *
 */

public class Constants {

    public static final int TIMEOUT_MS = 300000;
    public static final String DEFAULT_VALUE = "1";

}
