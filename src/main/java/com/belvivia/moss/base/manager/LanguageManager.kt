/*
 * Looks up a string resource by its name at run time, in the given context or, when that is null,
 * in the app context.
 */
package com.belvivia.moss.base.manager

import android.content.Context
import activitytracker.AppConfig

/** Strings looked up by resource name in the language of the given context. */
object LanguageManager {
    /** The string resource named [key], or "" when there is none. */
    @JvmStatic
    fun getString(context: Context?, key: String?): String {
        if (key.isNullOrEmpty()) return ""
        val ctx = context ?: AppConfig.getAppContext()
        val id = ctx.resources.getIdentifier(key, "string", ctx.packageName)
        // getIdentifier returns 0 for an unknown name, and that case gives the empty string.
        return if (id != 0) ctx.getString(id) else ""
    }
}
