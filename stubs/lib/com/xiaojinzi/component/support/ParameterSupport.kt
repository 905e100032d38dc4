// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

import android.os.Bundle
import android.os.Parcelable

/**
 * Reads routed values from a Bundle. A value put on the navigator is read first; otherwise the
 * query part of the routed address, kept as strings in a nested bundle, is read and converted.
 */
object ParameterSupport {

    /**
     * Key of the nested bundle that holds the query parameters of the routed address.
     */
    const val KEY_QUERY_BUNDLE = "_componentQueryBundle"

    @JvmStatic
    fun getQueryBundle(bundle: Bundle): Bundle? = bundle.getBundle(KEY_QUERY_BUNDLE)

    @JvmStatic
    fun putQueryBundle(bundle: Bundle, query: Map<String, String>) {
        if (query.isEmpty()) return
        val queryBundle = getQueryBundle(bundle) ?: Bundle()
        for ((key, value) in query) {
            queryBundle.putString(key, value)
        }
        bundle.putBundle(KEY_QUERY_BUNDLE, queryBundle)
    }

    @JvmStatic
    fun containsKey(bundle: Bundle, key: String): Boolean =
        bundle.containsKey(key) || getQueryBundle(bundle)?.containsKey(key) == true

    @JvmStatic
    @JvmOverloads
    fun getQueryString(bundle: Bundle, key: String, defaultValue: String? = null): String? =
        getQueryBundle(bundle)?.getString(key) ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getQueryLong(bundle: Bundle, key: String, defaultValue: Long? = null): Long? =
        getQueryString(bundle, key)?.toLongOrNull() ?: defaultValue

    @Suppress("DEPRECATION")
    private fun raw(bundle: Bundle, key: String): Any? = bundle.get(key)

    @JvmStatic
    fun getString(bundle: Bundle, key: String): String? =
        if (bundle.containsKey(key)) raw(bundle, key) as? String else getQueryString(bundle, key)

    @JvmStatic
    fun getInt(bundle: Bundle, key: String): Int? =
        if (bundle.containsKey(key)) (raw(bundle, key) as? Number)?.toInt()
        else getQueryString(bundle, key)?.toIntOrNull()

    @JvmStatic
    fun getLong(bundle: Bundle, key: String): Long? =
        if (bundle.containsKey(key)) (raw(bundle, key) as? Number)?.toLong()
        else getQueryString(bundle, key)?.toLongOrNull()

    @JvmStatic
    fun getBoolean(bundle: Bundle, key: String): Boolean? =
        if (bundle.containsKey(key)) raw(bundle, key) as? Boolean
        else getQueryString(bundle, key)?.toBooleanStrictOrNull()

    @JvmStatic
    fun getIntArray(bundle: Bundle, key: String): IntArray? = bundle.getIntArray(key)

    @JvmStatic
    fun getStringArray(bundle: Bundle, key: String): Array<String>? =
        @Suppress("UNCHECKED_CAST")
        (bundle.getStringArray(key) as Array<String>?)

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String): T? =
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (bundle.getParcelable<Parcelable>(key) as T?)

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String): ArrayList<T>? =
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (bundle.getParcelableArrayList<Parcelable>(key) as ArrayList<T>?)

    /**
     * Renamed members (f, h) that the app's merged lambda app/adapters/RecyclerBindingHandler (kinds 0
     * and 1) calls with one module name. Read here as the router's module look-ups: the module of that
     * name, and whether it is registered.
     */
    @JvmStatic
    fun f(moduleName: String): Any? =
        com.xiaojinzi.component.impl.application.ModuleManager.findModuleByName(moduleName)

    @JvmStatic
    fun h(moduleName: String): Boolean =
        com.xiaojinzi.component.impl.application.ModuleManager.isModuleRegistered(moduleName)
}
