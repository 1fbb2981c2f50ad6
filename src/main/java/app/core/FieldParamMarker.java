package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段/参数标记注解
 * <p>
 * 可应用于字段和方法参数，用于标识特定的字段或参数。
 * 该注解仅在类文件中保留，但不会在运行时被虚拟机保留。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface FieldParamMarker {
}
