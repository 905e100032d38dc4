/*
 * Wraps Moshi's Kotlin reflection adapters so that written JSON has every object's keys sorted at
 * every depth, while reading passes straight through.
 */
package com.belvivia.moss.sdk.net.http.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.util.SortedMap

/**
 * Moshi's Kotlin reflection adapters, writing the members of every object in key order, so a
 * request body is the same text for the same content (the server signs and checks bodies).
 */
class SortKotlinJsonAdapterFactory : JsonAdapter.Factory {
    private val kotlinFactory = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        @Suppress("UNCHECKED_CAST")
        val delegate = kotlinFactory.create(type, annotations, moshi) as JsonAdapter<Any?>? ?: return null
        return object : JsonAdapter<Any?>() {
            override fun fromJson(reader: JsonReader): Any? = delegate.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.jsonValue(sorted(delegate.toJsonValue(value)))
            }

            override fun toString(): String = "Sorted($delegate)"
        }
    }

    /**
     * For example, {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}. Keys compare as
     * Strings, so "Z" sorts before "a". Lists keep their order, but the objects inside them are
     * sorted too.
     */
    private fun sorted(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(sortedMapOf<String, Any?>() as SortedMap<String, Any?>) {
            it.key.toString() to sorted(it.value)
        }
        is List<*> -> value.map { sorted(it) }
        else -> value
    }
}
