package app.core;

/**
 * A message posted on the event bus, such as "FLUSH_USER_INFO" or "FLUSH_TRANSLATE".
 */
public class Event {
    private final String message;

    public Event(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
