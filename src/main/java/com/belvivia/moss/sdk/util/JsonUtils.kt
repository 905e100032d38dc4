package com.belvivia.moss.sdk.util

/** [value] as JSON, through the shared Moshi. */
fun toJson(value: Any?): String = MoshiUtil.toJson(value)

/** This JSON text parsed as T, or null when it is null or does not parse. */
inline fun <reified T> String?.fromJson(): T? = MoshiUtil.fromJson<T>(this)
