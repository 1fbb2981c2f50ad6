package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Looks up a TypeAdapter for the given type. The type parameter ties the adapter to the
 * token's type.
 */
public interface ResourceResolver {
    <T> TypeAdapter<T> resolveFor(Gson parser, TypeToken<T> type);
}
