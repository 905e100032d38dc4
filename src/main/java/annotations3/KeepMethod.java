/*
 * Declares a documented marker annotation for methods, kept at run time so reflection can read it,
 * and meta-annotated with AnnotationMarker.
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
public @interface KeepMethod {

}
