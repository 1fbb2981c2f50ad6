package app.core;

/**
 * Looks up a JsonTypeAdapter for the given type. The type parameter ties the adapter to the
 * token's type.
 */
public interface ResourceResolver {
    <T> JsonTypeAdapter<T> resolveFor(JsonParser parser, TypeToken<T> type);
}
