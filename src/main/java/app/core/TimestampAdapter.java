/*
 * JSON adapter for java.sql.Timestamp that delegates to the engine's Date adapter. FACTORY returns
 * it only when the raw type is exactly Timestamp, and returns null otherwise so other resolvers
 * handle the type.
 */
package app.core;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapter extends JsonTypeAdapter<Timestamp> {
    public static final ResourceResolver FACTORY = new ResourceResolver() {
        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <T> JsonTypeAdapter<T> resolveFor(JsonEngine gson, TypeRef<T> type) {
            Class<? super T> rawType = type.getRawType();
            if (rawType != Timestamp.class) {
                return null;
            }

            // The Date adapter is looked up once per resolution and kept in the new instance.
            final JsonTypeAdapter<Date> dateTypeAdapter = gson.adapterFor(Date.class);
            return (JsonTypeAdapter<T>) new TimestampAdapter(dateTypeAdapter);
        }
    };

    public final JsonTypeAdapter<Date> dateAdapter;

    public TimestampAdapter(JsonTypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public Timestamp readValue(JsonInput reader) throws IOException {
        Date date = dateAdapter.readValue(reader);
        // Copies the Date's milliseconds, so only millisecond precision comes back; a null Date
        // stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override public void writeValue(JsonOutput writer, Timestamp value) throws IOException {
        // A Timestamp is a Date, so it goes straight to the Date adapter unchanged.
        dateAdapter.writeValue(writer, value);
    }
}
