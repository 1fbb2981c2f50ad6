package app.core;

import java.lang.reflect.Type;

/**
 * Converts a JsonNode into the requested Type; failures are reported as BaseException.
 */
public interface JsonDeserializer {

    <T> T deserialize(JsonNode node, Type type) throws BaseException;
}
