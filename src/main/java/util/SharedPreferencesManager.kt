/*
 * Wraps one private preferences file in a lazily created singleton that stores, reads and removes
 * string values by key.
 */
package util

import android.content.Context
import android.content.SharedPreferences

/**
 * The domain SDK's own preferences file (the cached current domain and the like), one instance per
 * process.
 */
class SharedPreferencesManager private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun removeString(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "swip_sdk_preferences"

        @Volatile
        private var INSTANCE: SharedPreferencesManager? = null

        @JvmStatic
        fun getInstance(context: Context): SharedPreferencesManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SharedPreferencesManager(context).also { INSTANCE = it }
            }
    }
}
