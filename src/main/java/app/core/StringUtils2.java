package app.core;

public final class StringUtils2 {
    /**
     * Java string concatenation turns a null operand into "null" and never throws.
     */
    public static String concat(String a, String b) {
        return a + b;
    }
}
