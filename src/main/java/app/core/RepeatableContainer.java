/*
 * Runtime-visible, inherited, documented type annotation whose containerOf lists strings and
 * defaults to an empty array.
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
@Target({ElementType.TYPE})
public @interface RepeatableContainer {

    String[] containerOf() default {};

}
