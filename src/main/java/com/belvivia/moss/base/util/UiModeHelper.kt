/*
 * Maps the user's "Day", "Night" or "Auto" setting to a night-mode answer and applies it to the
 * app. The profile value comes from UserProfileManager, and a missing user or an unknown value is
 * treated like day in the query and like following the system when applying.
 */
package com.belvivia.moss.base.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.belvivia.moss.base.manager.UserProfileManager

object UiModeHelper {

    fun isNightMode(context: Context): Boolean {
        val user = UserProfileManager.getCurrentUser()
        // true unless the user's setting resolves to night
        return when (user?.uiMode) {
            "Auto" -> {
                // Auto reads the device-wide configuration from Resources.getSystem(), not the
                // app's own possibly overridden configuration. Undefined night bits count as day.
                val currentNightMode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> true
                    Configuration.UI_MODE_NIGHT_YES -> false
                    else -> true
                }
            }

            "Day" -> true
            "Night" -> false
            else -> true
        }
    }

    fun applyUiMode(context: Context, uiMode: String) {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Both mappings are computed, but each call uses only one of them, depending on the
        // platform version.
        val mode = when (uiMode) {
            // android 11 以下
            "Day" -> AppCompatDelegate.MODE_NIGHT_NO
            "Night" -> AppCompatDelegate.MODE_NIGHT_YES
            "Auto" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        // android 12以上
        val nightMode = when (uiMode) {
            "Day" -> UiModeManager.MODE_NIGHT_NO
            "Night" -> UiModeManager.MODE_NIGHT_YES
            "Auto" -> UiModeManager.MODE_NIGHT_AUTO
            else -> UiModeManager.MODE_NIGHT_AUTO
        }

        // On Android 12 (S) and later, the system UiModeManager sets the app's night mode. Earlier
        // releases fall back to AppCompat's default night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(nightMode)
        } else {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
