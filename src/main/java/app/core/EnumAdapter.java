/*
 * Converts enums to their constant names and back; deserialize calls Enum.valueOf on the target
 * type, which throws IllegalArgumentException for an unknown name.
 */
package app.core;

import java.lang.reflect.Type;

public class EnumAdapter implements Serializer, Deserializer {

    @Override
    public Object serialize(Object o) {
        return ((Enum) o).name();
    }

    @Override
    public boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    @Override
    public Object deserialize(Object o, Type type) {
        return Enum.valueOf((Class) type, o.toString());
    }
}
