package com.belvivia.moss.sdk.nostr.data.utils

/**
 * Adds value to the set under key, making the set when the key has none yet.
 */
fun <K, V> MutableMap<K, MutableSet<V>>.addOrCreate(key: K, value: V) {
    getOrPut(key) { mutableSetOf() }.add(value)
}
