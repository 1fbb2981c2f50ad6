package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {

  /**
   * Used when the code is unknown, as by the message-only constructor.
   */
  public static final int UNKNOWN_STATUS = -1;

  /**
   * Constructs a new instance with the specified message.
   * @param message exception message
   * @param statusCode http status code
   */
  public HttpException(String message, int statusCode) {
    this(message, statusCode, null);
  }

  @Deprecated
  public HttpException(String message) {
    this(message, UNKNOWN_STATUS, null);
  }

  public HttpException(int statusCode) {
    this("Http request failed", statusCode, null);
  }

  /**
   * Constructs a new instance with the specified detail message and cause.
   * @param message exception message
   * @param statusCode http status code
   * @param cause inner exception cause
   */
  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    // The code is appended to the message, e.g. "Http request failed, status code: 404".
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }

  /** Returns the http status code, or {@link #UNKNOWN_STATUS} if it is unknown. */
  public int getStatusCode() {
    // Same value as the public statusCode field.
    return statusCode;
  }

  public static final long serialVersionUID = 1L;

  public final int statusCode;
}
