/*
 * Decorator that handles JSON null itself and passes everything else to the wrapped adapter, so
 * the delegate never gets a null value on write or a null token on read.
 */
package app.core;

import java.io.IOException;

public class NullSafeTypeAdapter<T> extends JsonTypeAdapter<T> {

    private final JsonTypeAdapter<T> delegate;

    public NullSafeTypeAdapter(JsonTypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void writeValue(JsonStreamWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            delegate.writeValue(out, value);
        }
    }

    @Override
    public T readValue(JsonStreamReader in) throws IOException {
        if (in.peek() == JsonTokenType.NULL) {
            // Consumes the null token so the reader moves past it before null is returned.
            in.nextNull();
            return null;
        }
        return delegate.readValue(in);
    }
}
