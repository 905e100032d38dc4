/*
 * Declares a runtime-retained annotation for type uses and type parameters, meta-annotated with
 * the DefaultQualifier, TypeQualifier and LiteralQualifier annotations from the imported qualifier
 * package.
 */
package app.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifier.DefaultQualifier;
import qualifier.LiteralQualifier;
import qualifier.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultQualifier
@TypeQualifier
@LiteralQualifier
public @interface TypeUseAnnotated {}
