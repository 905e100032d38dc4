package com.belvivia.moss.sdk.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import activitytracker.AppConfig
import java.util.Locale

/**
 * A language the app can be shown in. value is the language tag sent to the server (User-Agent,
 * server_metadata.lang) and stored as the user's choice; name is what the language list shows.
 */
class Language(val name: String, val value: String) {

    val locale: Locale
        get() = Locale.forLanguageTag(value)

    override fun equals(other: Any?): Boolean = other is Language && other.value == value

    override fun hashCode(): Int = value.hashCode()

    companion object {
        private const val PREFS = "language_pref"
        private const val KEY = "language"

        private val languages = listOf(
            Language("English", "en"),
            Language("简体中文", "zh-CN"),
            Language("繁體中文", "zh-TW"),
            Language("日本語", "ja"),
            Language("한국어", "ko"),
        )

        @JvmStatic
        fun getLanguages(): List<Language> = languages

        /** The language the user picked, or null when none was saved. */
        @JvmStatic
        fun getSaveLanguage(): Language? {
            val saved = AppConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            return languages.firstOrNull { it.value == saved }
        }

        /** The saved language, else the one matching the system locale, else English. */
        @JvmStatic
        fun getCurrentLanguage(): Language = getSaveLanguage() ?: systemLanguage()

        val currentLanguage: Language
            @JvmName("currentLanguage") get() = getCurrentLanguage()

        /** The language tag the server gets. */
        @JvmStatic
        fun getExportLanguage(): String = getCurrentLanguage().value

        val exportLanguage: String
            @JvmName("exportLanguage") get() = getExportLanguage()

        @JvmStatic
        fun getTermsOfServiceUrl(): String = AppConfig.getWebBaseUrl() + "/terms/" + getExportLanguage()

        val termsOfServiceUrl: String
            @JvmName("termsOfServiceUrl") get() = getTermsOfServiceUrl()

        @JvmStatic
        fun getAppStartUrl(): String = AppConfig.getWebBaseUrl() + "/QA/" + getExportLanguage()

        private fun systemLanguage(): Language {
            val system = Locale.getDefault()
            return languages.firstOrNull { it.value == system.toLanguageTag() }
                ?: languages.firstOrNull { it.locale.language == system.language && it.locale.country.isEmpty() }
                ?: languages.firstOrNull { it.locale.language == system.language }
                ?: languages[0]
        }

        /** Saves [language], applies it to the app's resources and recreates [activity]. */
        @JvmStatic
        fun changeLanguage(language: Language, activity: Activity) {
            AppConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, language.value).apply()
            apply(activity, language)
            apply(AppConfig.getAppContext(), language)
            activity.recreate()
        }

        /**
         * Creating a WebView resets the process locale to the system's; this puts the app's
         * language back.
         */
        @JvmStatic
        fun checkWebLanguage() {
            apply(AppConfig.getAppContext(), getCurrentLanguage())
        }

        @Suppress("DEPRECATION")
        private fun apply(context: Context, language: Language) {
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            if (configuration.locales[0] != language.locale) {
                Locale.setDefault(language.locale)
                configuration.setLocale(language.locale)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
    }
}
