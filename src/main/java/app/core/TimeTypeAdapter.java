/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour "hh:mm:ss a" form. FACTORY hands
 * out a new adapter only when the requested raw type is exactly Time, and returns null for every
 * other type.
 */
package app.core;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends JsonTypeAdapter<Time> {
    public static final ResourceResolver FACTORY = new ResourceResolver() {
        @Override
        public <T> JsonTypeAdapter<T> resolveFor(JsonEngine gson, TypeRef<T> type) {
            // The test is an exact class match, so subclasses of Time get null here.
            return type.getRawType() == Time.class ? (JsonTypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so reading and writing both lock on this adapter around
     * every use of it.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

    public TimeTypeAdapter() {
    }

    @Override
    public Time readValue(JsonInput in) throws IOException {
        // A JSON null is consumed and read as a Java null.
        if (in.peek() == JsonTokenKind.NULL) {
            in.nextNull();
            return null;
        }
        String nextString = in.nextString();
        try {
            synchronized (this) {
                Date parse = dateFormat.parse(nextString);
                return new Time(parse.getTime());
            }
        } catch (ParseException e) {
            // A parse failure is wrapped with the offending text and the reader's path.
            throw new AppException("Failed parsing '" + nextString + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    @Override
    public void writeValue(JsonOutput out, Time value) throws IOException {
        // A null Time is written as a JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        String format;
        synchronized (this) {
            format = dateFormat.format(value);
        }
        out.value(format);
    }

}
