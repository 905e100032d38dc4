// Stand-in for MMKV (com.tencent:mmkv, native-only: libmmkv.so for Android ABIs), over Android's
// SharedPreferences: one preferences file "mmkv_<id>" per MMKV instance. Values are kept as text
// (sets of strings as string sets), so any decodeX can read what any encode wrote, as in MMKV.
// There is no encryption on the host: the crypt key is accepted and not applied.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

class MMKV private constructor(private val mmapID: String, private val prefs: SharedPreferences) :
    SharedPreferences, SharedPreferences.Editor {

    fun mmapID(): String = mmapID

    fun enableAutoKeyExpire(expireDurationInSecond: Int): Boolean = true

    fun disableAutoKeyExpire(): Boolean = true

    // ---- encode ----

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())
    fun encode(key: String, value: Int): Boolean = put(key, value.toString())
    fun encode(key: String, value: Long): Boolean = put(key, value.toString())
    fun encode(key: String, value: Float): Boolean = put(key, value.toString())
    fun encode(key: String, value: Double): Boolean = put(key, value.toString())
    fun encode(key: String, value: String?): Boolean = if (value == null) remove(key).let { true } else put(key, value)
    fun encode(key: String, value: ByteArray?): Boolean =
        if (value == null) remove(key).let { true } else put(key, Base64.encodeToString(value, Base64.NO_WRAP))
    // Per-key expiry is accepted and not applied, as with enableAutoKeyExpire.
    fun encode(key: String, value: ByteArray?, expireDurationInSecond: Int): Boolean = encode(key, value)
    fun encode(key: String, value: Set<String>?): Boolean {
        if (value == null) {
            remove(key)
        } else {
            prefs.edit().putStringSet(key, HashSet(value)).commit()
        }
        return true
    }

    private fun put(key: String, text: String): Boolean = prefs.edit().putString(key, text).commit()

    private fun text(key: String): String? = try {
        prefs.getString(key, null)
    } catch (e: ClassCastException) {
        null
    }

    // ---- decode ----

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = text(key)?.toBooleanStrictOrNull() ?: defaultValue
    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int = text(key)?.toIntOrNull() ?: defaultValue
    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L): Long = text(key)?.toLongOrNull() ?: defaultValue
    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f): Float = text(key)?.toFloatOrNull() ?: defaultValue
    @JvmOverloads
    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double = text(key)?.toDoubleOrNull() ?: defaultValue
    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = text(key) ?: defaultValue
    @JvmOverloads
    fun decodeBytes(key: String, defaultValue: ByteArray? = null): ByteArray? =
        text(key)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: defaultValue
    @JvmOverloads
    fun decodeStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? = try {
        prefs.getStringSet(key, null) ?: defaultValue
    } catch (e: ClassCastException) {
        defaultValue
    }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    fun removeValuesForKeys(keys: Array<String>) {
        prefs.edit().apply { keys.forEach { remove(it) } }.commit()
    }

    fun allKeys(): Array<String>? = prefs.all.keys.toTypedArray().takeIf { it.isNotEmpty() }

    fun count(): Long = prefs.all.size.toLong()

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    /**
     * Empty, because every write here is already committed when it is made. MMKV's sync() forces
     * pending data out to its file.
     */
    fun sync() {}

    fun async() {}

    /**
     * Does nothing: the instance stays cached in instances and remains usable. MMKV's close()
     * releases the instance, and it must not be used afterwards.
     */
    fun close() {}

    // ---- SharedPreferences ----

    override fun getAll(): MutableMap<String, *> = prefs.all
    override fun getString(key: String, defValue: String?): String? = decodeString(key, defValue)
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        decodeStringSet(key, defValues)?.toMutableSet()
    override fun getInt(key: String, defValue: Int): Int = decodeInt(key, defValue)
    override fun getLong(key: String, defValue: Long): Long = decodeLong(key, defValue)
    override fun getFloat(key: String, defValue: Float): Float = decodeFloat(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean): Boolean = decodeBool(key, defValue)
    override fun contains(key: String): Boolean = containsKey(key)
    override fun edit(): SharedPreferences.Editor = this
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        throw UnsupportedOperationException("Not implement in MMKV")
    }
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        throw UnsupportedOperationException("Not implement in MMKV")
    }

    // ---- SharedPreferences.Editor ----

    override fun putString(key: String, value: String?): SharedPreferences.Editor = apply { encode(key, value) }
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = apply { encode(key, values as Set<String>?) }
    override fun putInt(key: String, value: Int): SharedPreferences.Editor = apply { encode(key, value) }
    override fun putLong(key: String, value: Long): SharedPreferences.Editor = apply { encode(key, value) }
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = apply { encode(key, value) }
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = apply { encode(key, value) }
    override fun remove(key: String): SharedPreferences.Editor = apply { removeValueForKey(key) }
    override fun clear(): SharedPreferences.Editor = apply { clearAll() }
    override fun commit(): Boolean = true
    override fun apply() {}

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        const val ExpireNever = 0
        const val ExpireInMinute = 60
        const val ExpireInHour = 60 * 60
        const val ExpireInDay = 24 * 60 * 60

        private var context: Context? = null
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return (context.filesDir.absolutePath + "/mmkv").also { rootDir = it }
        }

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        @JvmOverloads
        fun mmkvWithID(mmapID: String, mode: Int = SINGLE_PROCESS_MODE, cryptKey: String? = null): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return synchronized(instances) {
                instances.getOrPut(mmapID) {
                    // The mode argument is never used: every ID gets one private preferences file
                    // for this process alone. In MMKV, MULTI_PROCESS_MODE keeps one store
                    // consistent across processes.
                    MMKV(mmapID, ctx.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE))
                }
            }
        }
    }
}
