/*
 * Runtime-visible annotation on a type or field that names an adapter class, with nullSafe
 * defaulting to true.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAdapterBinding {
    Class<?> value();

    boolean nullSafe() default true;
}
