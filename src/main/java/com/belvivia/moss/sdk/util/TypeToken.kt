/*
 * Captures a generic type at runtime: callers subclass anonymously, and type canonicalizes the
 * first type argument with Moshi's Util.
 */
package com.belvivia.moss.sdk.util

import androidx.annotation.Keep
import com.squareup.moshi.internal.Util
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Keep
abstract class TypeToken<T> {
    val type: Type
        get() {
            // A non-parameterized superclass throws IllegalArgumentException.
            val superclass = javaClass.genericSuperclass as? ParameterizedType
                ?: throw IllegalArgumentException("missing type parameter.")
            return Util.canonicalize(superclass.actualTypeArguments[0])
        }
}
