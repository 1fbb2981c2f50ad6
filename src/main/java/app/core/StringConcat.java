/*
 * Static helpers that join a string with other values, either through + or through StringBuilder
 * appends, returning either the String or the builder.
 */
package app.core;

/**
 * 字符串拼接
 */
public final class StringConcat {

    public static String concat(String str, Object obj) {
        return str + obj;
    }

    public static StringBuilder concat(String source, String target, String plus, String reversion, String title) {
        return new StringBuilder(source).append(target).append(plus).append(reversion).append(title);
    }

    public static String concat(String dynamicString, Class clazz) {
        return dynamicString + clazz;
    }

    /**
     * The passed builder is modified, and the returned string includes whatever it held before the
     * three appends.
     */
    public static String concat3(StringBuilder strBuilder, String arg1, String arg2, String arg3) {
        strBuilder.append(arg1);
        strBuilder.append(arg2);
        strBuilder.append(arg3);
        return strBuilder.toString();
    }
}
