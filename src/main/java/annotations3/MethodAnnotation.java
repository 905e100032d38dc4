/*
 * Defines a method annotation with no elements. It stays in class files and at run time, is listed
 * in Javadoc, and carries AnnotationMarker.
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
public @interface MethodAnnotation {

}
