package com.belvivia.moss.sdk.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.util.Date

/**
 * The app's shared Moshi, for JSON kept in the database, in events and in preferences.
 */
object MoshiUtil {
    val moshiBuild: Moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()
        @JvmName("moshiBuild") get

    @JvmStatic
    fun getMoshiBuild(): Moshi = moshiBuild

    /** Parses [json] as T; null when it is null or does not parse. */
    inline fun <reified T> fromJson(json: String?): T? = fromJson(json, typeOf<T>())

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json == null) return null
        return try {
            moshiBuild.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            L.e(e)
            null
        }
    }

    @JvmStatic
    fun toJson(value: Any?): String {
        if (value == null) return "null"
        return moshiBuild.adapter<Any>(jsonType(value.javaClass)).toJson(value)
    }

    /** The type Moshi has an adapter for: collections and maps by their interface. */
    @JvmStatic
    fun jsonType(cls: Class<*>): Type = when {
        Map::class.java.isAssignableFrom(cls) -> Map::class.java
        List::class.java.isAssignableFrom(cls) -> List::class.java
        Set::class.java.isAssignableFrom(cls) -> Set::class.java
        Collection::class.java.isAssignableFrom(cls) -> Collection::class.java
        else -> cls
    }

    @PublishedApi
    internal inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type
}

/** This value as JSON, through the shared Moshi. */
fun Any?.toJson(): String = MoshiUtil.toJson(this)

/** [json] parsed as T, or null. */
inline fun <reified T> fromJson(json: String?): T? = MoshiUtil.fromJson<T>(json)

/** Lower-case hex of these bytes. */
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }
