package app.core;

/**
 * 字符串拼接
 */
public final class StringConcat {

    /**
     * A null argument appears as the text "null" in the result.
     */
    public static String concat(String str, Object obj) {
        return str + obj;
    }
}
