/*
 * Applies the language returned by a language-picker activity as the app-wide locale, but only
 * when that activity finished with RESULT_OK.
 */
package com.belvivia.moss.my.settings

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.belvivia.moss.sdk.util.L

class LanguageResultCallback: ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val newLanguage = result.data?.getStringExtra("language")
            // A missing extra gives a null tag. That yields an empty locale list, which makes
            // AppCompat follow the system locales.
            val locale = LocaleListCompat.forLanguageTags(newLanguage)

            L.d("currentLanguage : ${locale.toLanguageTags()}")
            AppCompatDelegate.setApplicationLocales(locale)
        }
    }
}
