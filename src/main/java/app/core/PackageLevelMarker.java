/*
 * Marker annotation for package declarations, kept in class files but not readable through
 * reflection.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.CLASS)
public @interface PackageLevelMarker {
}
