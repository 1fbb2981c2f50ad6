/*
 * Passes the character at the given index to the mapping function and returns its result.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class CharSequenceMapper {
    public static Object invoke(CharSequence receiver, int index, Function1 mapping) {
        return mapping.invoke(receiver.charAt(index));
    }
}
