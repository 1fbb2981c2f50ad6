package app.core;

public final class StringConcat2 {

    /**
     * A null source throws NullPointerException. Other null arguments are appended as "null".
     */
    public static StringBuilder concat(String source, String target, String plus, String reversion, String title) {
        return new StringBuilder(source).append(target).append(plus).append(reversion).append(title);
    }
}
