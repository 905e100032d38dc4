/*
 * Declares an annotation that can be written on any use of a type or on a type parameter and stays
 * readable at run time; TypeAnnotationMarker is its meta-annotation.
 */
package annotations3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.TypeAnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeAnnotationMarker
public @interface TypeAnnotation {
}
