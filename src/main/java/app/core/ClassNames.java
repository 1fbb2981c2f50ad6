/*
 * Appends a class's full name to the builder and returns all of its text.
 */
package app.core;

public final class ClassNames {

    public static String appendClassName(Class _class, StringBuilder builder) {
        builder.append(_class.getName());
        return builder.toString();
    }
}
