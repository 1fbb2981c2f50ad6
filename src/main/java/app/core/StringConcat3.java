package app.core;

public final class StringConcat3 {
    /**
     * Appends clazz's toString(), for example "class java.lang.String". A null class gives "null".
     */
    public static String concat(String dynamicString, Class clazz) {
        return dynamicString + clazz;
    }
}
