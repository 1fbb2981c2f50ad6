/*
 * Converts between the nine wrapper classes, Void included, and their primitive Class objects, and
 * tests a reflective Type for either kind. Every check compares references with ==, so any class
 * outside the nine passes through toPrimitive and toWrapper unchanged.
 */
package app.core;

import java.lang.reflect.Type;

public final class ClassPrimitives {
    /**
     * Example: Integer.class yields int.class, while String.class or int.class comes back as
     * given.
     */
    public static <T> Class<T> toPrimitive(Class<T> clazz) {
        return clazz == Integer.class ? (Class<T>) Integer.TYPE : clazz == Float.class ? (Class<T>) Float.TYPE : clazz == Byte.class ? (Class<T>) Byte.TYPE : clazz == Double.class ? (Class<T>) Double.TYPE : clazz == Long.class ? (Class<T>) Long.TYPE : clazz == Character.class ? (Class<T>) Character.TYPE : clazz == Boolean.class ? (Class<T>) Boolean.TYPE : clazz == Short.class ? (Class<T>) Short.TYPE : clazz == Void.class ? (Class<T>) Void.TYPE : clazz;
    }

    /**
     * Inverse of toPrimitive; for example, long.class yields Long.class.
     */
    public static <T> Class<T> toWrapper(Class<T> clazz) {
        return clazz == Integer.TYPE ? (Class<T>) Integer.class : clazz == Float.TYPE ? (Class<T>) Float.class : clazz == Byte.TYPE ? (Class<T>) Byte.class : clazz == Double.TYPE ? (Class<T>) Double.class : clazz == Long.TYPE ? (Class<T>) Long.class : clazz == Character.TYPE ? (Class<T>) Character.class : clazz == Boolean.TYPE ? (Class<T>) Boolean.class : clazz == Short.TYPE ? (Class<T>) Short.class : clazz == Void.TYPE ? (Class<T>) Void.class : clazz;
    }

    /**
     * A generic or other non-Class Type gives false, and void.class counts as primitive.
     */
    public static boolean isPrimitive2(Type type) {
        return (type instanceof Class) && ((Class) type).isPrimitive() == true;
    }

    public static boolean isWrapper(Type type) {
        return type == Integer.class || type == Float.class || type == Byte.class || type == Double.class || type == Long.class || type == Character.class || type == Boolean.class || type == Short.class || type == Void.class;
    }
}
