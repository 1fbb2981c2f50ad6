/*
 * Base class for converting values of T to and from JSON. Subclasses implement only writeValue and
 * readValue against stream readers and writers. The final helpers wrap a Reader, Writer, String or
 * JsonNode in the matching stream, so the same two methods serve both text and tree forms. toJson,
 * toJsonTree and fromJsonTree rethrow IOException as the unchecked JsonStreamException, while
 * read, writeJson and fromJson let it propagate.
 */
package app.core;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class JsonTypeAdapter<T> {

    public abstract void writeValue(JsonStreamWriter out, T value) throws IOException;

    public abstract T readValue(JsonStreamReader in) throws IOException;

    public final T read(Reader in) throws IOException {
        return readValue(new JsonStreamReader(in));
    }

    public final void writeJson(Writer out, T value) throws IOException {
        writeValue(new JsonStreamWriter(out), value);
    }

    public final String toJson(T value) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeJson(stringWriter, value);
        } catch (IOException e) {
            throw new JsonStreamException(e);
        }
        return stringWriter.toString();
    }

    public final T fromJson(String json) throws IOException {
        return read(new StringReader(json));
    }

    /**
     * Writes into a writer that builds a tree and returns the node it assembled, instead of
     * producing text.
     */
    public final JsonNode toJsonTree(T value) {
        try {
            JsonTreeStreamWriter jsonTreeWriter = new JsonTreeStreamWriter();
            writeValue(jsonTreeWriter, value);
            return jsonTreeWriter.get();
        } catch (IOException e) {
            throw new JsonStreamException(e);
        }
    }

    public final T fromJsonTree(JsonNode jsonNode) {
        try {
            return readValue(new JsonTreeStreamReader(jsonNode));
        } catch (IOException e) {
            throw new JsonStreamException(e);
        }
    }

    /**
     * Each call creates a new wrapper, and it does not check whether this adapter is already
     * null-safe.
     */
    public final JsonTypeAdapter<T> nullSafe() {
        return new NullSafeTypeAdapter<>(this);
    }
}
