/*
 * Declares an empty generic interface whose type parameter must be an annotation type.
 */
package app.annotations;

import java.lang.annotation.Annotation;

public interface AnnotationSource<A extends Annotation> {
}
