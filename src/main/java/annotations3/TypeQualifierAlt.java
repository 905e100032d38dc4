/*
 * Declares a documented type-use and type-parameter annotation kept at run time. Its
 * meta-annotations are TypeQualifierContainer, TypeQualifierBase and TypeQualifierDefault rather
 * than TypeUseMarker and QualifierMarker.
 */
package annotations3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.TypeQualifierContainer;
import meta.TypeQualifierDefault;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeQualifierContainer
@meta.TypeQualifierBase
@TypeQualifierDefault
public @interface TypeQualifierAlt {}
