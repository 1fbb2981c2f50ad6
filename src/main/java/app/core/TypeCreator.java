/*
 * Factory that builds an instance of T for a given reflective Type.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeCreator<T> {
    T create(Type type);
}
