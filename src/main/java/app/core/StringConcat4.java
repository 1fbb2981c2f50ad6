package app.core;

public final class StringConcat4 {
    /**
     * Appends onto the given builder, so its earlier content starts the result.
     */
    public static String concat3(StringBuilder strBuilder, String arg1, String arg2, String arg3) {
        strBuilder.append(arg1);
        strBuilder.append(arg2);
        strBuilder.append(arg3);
        return strBuilder.toString();
    }
}
