package app.core;

/**
 * All constructors forward message and cause unchanged to BaseException.
 */
public final class AppException extends app.core.BaseException {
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
