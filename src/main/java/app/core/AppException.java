package app.core;

import com.google.gson.JsonParseException;

/**
 * All constructors forward message and cause unchanged to JsonParseException.
 */
public final class AppException extends JsonParseException {
  public static final long serialVersionUID = 1L;

  public AppException(String message) {
    super(message);
  }

  public AppException(String message, Throwable cause) {
    super(message, cause);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}
