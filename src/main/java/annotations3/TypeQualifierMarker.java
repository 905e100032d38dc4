/*
 * Defines a runtime-retained annotation for type uses and type parameters, meta-annotated with
 * TypeUseMarker and TypeQualifierContainer but, unlike TypeQualifier, not QualifierMarker.
 */
package annotations3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.TypeQualifierContainer;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@meta.TypeUseMarker
@TypeQualifierContainer
public @interface TypeQualifierMarker {
}
