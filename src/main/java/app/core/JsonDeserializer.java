package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Converts a JsonElement into the requested Type; failures are reported as JsonParseException.
 */
public interface JsonDeserializer {

    <T> T deserialize(JsonElement node, Type type) throws JsonParseException;
}
