/*
 * Starts a StringBuilder holding the given text, ready for appending.
 */
package app.core;

public class StringBuilderFactory {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
