/*
 * Annotation for types that is kept in class files but not at runtime; glideName defaults to
 * "GlideApp".
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface GlideAppConfig {
    String glideName() default "GlideApp";
}
