/*
 * Declares a runtime-retained annotation for type uses and type parameters, meta-annotated as both
 * a type qualifier and a polymorphic qualifier.
 */
package app.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifier.PolymorphicQualifier;
import qualifier.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeQualifier
@PolymorphicQualifier
public @interface TypeUseTagged {}
