package com.belvivia.moss.sdk.model

import androidx.annotation.StringRes
import activitytracker.AppConfig

/**
 * Tries the current context first and falls back to the app context when there is none or the
 * lookup throws. A null or 0 id returns "".
 */
fun getStr(@StringRes strRes: Int?): String {
    if (strRes == null || strRes == 0) return ""
    try {
        return AppConfig.currentActivity?.getString(strRes) ?: AppConfig.getAppContext().getString(strRes)
    } catch (e: Exception) {
        return AppConfig.getAppContext().getString(strRes)
    }
}

/** getStr called on the string resource id itself. */
fun Int.getStr(): String = getStr(this as Int?)

/**
 * Unlike the single-argument version, if the fallback lookup also fails, the error is swallowed
 * and "" is returned.
 */
fun getStr(@StringRes strRes: Int?, vararg formatArgs: Any): String {
    if (strRes == null || strRes == 0) return ""
    try {
        return AppConfig.currentActivity?.getString(strRes, *formatArgs)
            ?: AppConfig.getAppContext().getString(strRes, *formatArgs)
    } catch (e: Exception) {
        try {
            return AppConfig.getAppContext().getString(strRes, *formatArgs)
        } catch (e: Exception) {
            // fall back to an empty string
        }
    }
    return ""
}


/**
 * Looks up a string resource by its name, falling back to placeHolder when none exists
 */
fun getStringByKey(key: String, placeHolder: String = ""): String {
    // getIdentifier returns 0 when no string resource has this name.
    val resId = AppConfig.getAppContext().resources.getIdentifier(key, "string", AppConfig.getAppContext().packageName)
    if (resId != 0) {
        return getStr(resId)
    } else {
        return placeHolder
    }
}
