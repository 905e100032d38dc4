/*
 * Marks methods with a documented, runtime-visible annotation that has no elements;
 * AnnotationMarker is applied to it as a meta-annotation.
 */
package annotations3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.AnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@AnnotationMarker
public @interface MethodTag {
}
