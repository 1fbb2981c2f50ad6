/*
 * A marker annotation for classes and annotation types, kept at runtime and inherited by
 * subclasses, whose value is a message that defaults to asking for a real instance.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface RealInstanceRequired {

    String value() default "Create a real instance instead";

}
