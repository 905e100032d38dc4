/*
 * Defines a documented type-use and type-parameter annotation retained at run time, carrying three
 * meta-annotations: TypeUseMarker, QualifierMarker and TypeQualifierContainer.
 */
package annotations3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.QualifierMarker;
import meta.TypeQualifierContainer;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@meta.TypeUseMarker
@QualifierMarker
@TypeQualifierContainer
public @interface TypeQualifier {
}
