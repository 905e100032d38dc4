/*
 * Wraps one MMKV with typed getters, each taking a default, and matching setters. The alias
 * properties all return this same object, so a write through any name lands in the same store.
 */
package prefs

import com.tencent.mmkv.MMKV

/**
 * Key-value storage over one MMKV instance. The storage hands itself out under the names the
 * callers read it by (storage, store, prefs, preferences, sharedPreferences).
 */
class MmkvStorage(val mmkv: MMKV) {

    val storage: MmkvStorage get() = this
    val store: MmkvStorage get() = this
    val prefs: MmkvStorage get() = this
    val preferences: MmkvStorage get() = this
    val sharedPreferences: MmkvStorage get() = this

    /**
     * A stored null comes back as the default, so the result is never null.
     */
    fun getString(key: String, default: String = ""): String = mmkv.decodeString(key, default) ?: default

    fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = mmkv.decodeBool(key, default)

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, default: Int = 0): Int = mmkv.decodeInt(key, default)

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, default: Long = 0L): Long = mmkv.decodeLong(key, default)

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getBytes(key: String): ByteArray? = mmkv.decodeBytes(key)

    fun putBytes(key: String, value: ByteArray?) {
        mmkv.encode(key, value)
    }

    /** The bytes saved under [key] by [save]. */
    fun load(key: String): ByteArray? = getBytes(key)

    /**
     * Same as putBytes; load reads the same key back.
     */
    fun save(key: String, value: ByteArray?) = putBytes(key, value)

    /** Stores a value of any of the supported types; null removes the key. */
    fun put(key: String, value: Any?) {
        // Branches on the runtime type so each value keeps its own MMKV type: put(k, 5) stores an
        // Int that getInt can read. Any other object is stored as its toString text.
        when (value) {
            // null removes the key, so a later typed getter returns its default.
            null -> mmkv.removeValueForKey(key)
            is String -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    /**
     * Lets callers write storage[key] = value, with the same rules as put.
     */
    operator fun set(key: String, value: Any?) = put(key, value)

    fun contains(key: String): Boolean = mmkv.containsKey(key)

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
