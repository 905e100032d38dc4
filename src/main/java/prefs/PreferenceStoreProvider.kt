/*
 * Keeps one current MmkvStorage. The first read of storage creates one over the default MMKV, and
 * assigning storage replaces it for every later caller. All the accessor functions read that same
 * property.
 */
package prefs

import com.tencent.mmkv.MMKV

/**
 * Hands out the key-value storage of the signed-in account. Until AppConfig.setKeys installs the
 * account's own MMKV, the default MMKV is used. Callers reach the same storage through several
 * accessor names.
 */
object PreferenceStoreProvider {

    private var current: MmkvStorage? = null

    /**
     * The default storage is created once and cached, so every read returns the same object until
     * the setter replaces it.
     */
    var storage: MmkvStorage
        get() = current ?: MmkvStorage(MMKV.defaultMMKV()).also { current = it }
        set(value) {
            current = value
        }

    val cache: MmkvStorage get() = storage

    fun get(): MmkvStorage = storage
    fun store(): MmkvStorage = storage
    fun getStore(): MmkvStorage = storage
    fun getInstance(): MmkvStorage = storage
    fun instance(): MmkvStorage = storage
    fun getPreference(): MmkvStorage = storage
    fun cacheEditor(): MmkvStorage = storage
    fun defaultPrefs(): MmkvStorage = storage
    fun appStore(): MmkvStorage = storage
    fun accountStore(): MmkvStorage = storage
}
