package app.core;

/** Exception that indicates a permission is not registered in the manifest file. */
public final class MissingPermissionException extends RuntimeException {

  /**
   * A null permission gives a generic message that names no permission.
   */
  public MissingPermissionException(String permission) {
    super(permission == null
        ? "No permissions are registered in the manifest file"
        : permission + ": Permissions are not registered in the manifest file");
  }
}
