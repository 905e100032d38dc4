/*
 * Builds the User-Agent string HeaderInterceptor sends: space-separated Key/value pairs for app
 * version and build, OS and SDK level, device model, screen size, env version, language, app name,
 * build config and time zone. Zone and offset are captured on the first successful call and
 * reused, so later zone or daylight-saving changes are not seen; a failure leaves them null,
 * printed as "null", and is retried next call.
 */
package com.belvivia.moss.sdk.net.http

import android.os.Build
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import activitytracker.AppConfig
import java.time.ZoneId
import java.time.ZonedDateTime

internal object UserAgent {

    fun getUA(): String {
        if (zoneId == null) getZoneId()
        if (zonedDateTime == null) getZonedDateTime()
        // Resolution is width*height in pixels, e.g. "1080*2400".
        return "Version/${AppConfig.version} " +
            "Build/${AppConfig.build} " +
            "OS/${appOs()} " +
            "OSVersion/${Build.VERSION.SDK_INT} " +
            "Device/${Build.MODEL} " +
            "Resolution/${AppConfig.context().resources.displayMetrics.widthPixels}*" +
            "${AppConfig.context().resources.displayMetrics.heightPixels} " +
            "Env/${AppConfig.envConfig?.version} " +
            "Language/${Language.getExportLanguage()} " +
            "AppName/${appName} " +
            "BuildConfig/${buildConfig} " +
            "TimeZoneID/${zoneId?.id} " +
            "TimeZone/UTC${zonedDateTime?.offset?.id}"
    }

    private fun appOs() = "android"

    /**
     * Computed once on first access from the flavor.
     */
    val appName: String by lazy {
        if (FlavorType.isPreOrProd(AppConfig.flavor)) {
            "Velrivel"
        } else {
            "VelrivelTest"
        }
    }

    val buildConfig: String by lazy {
        // Any build type other than exactly "debug" reports Release.
        if (AppConfig.buildType == "debug") {
            "Debug"
        } else {
            "Release"
        }
    }

    private fun getZoneId() {
        try {
            zoneId = ZoneId.systemDefault()
        } catch (e: Exception) {
            L.e(e)
        }
    }

    private fun getZonedDateTime() {
        try {
            // The offset id gives e.g. "TimeZone/UTC+08:00", or "TimeZone/UTCZ" for UTC.
            zonedDateTime = ZonedDateTime.now(ZoneId.systemDefault())
        } catch (e: Exception) {
            L.e(e)
        }
    }

    private var zoneId: ZoneId? = null
    private var zonedDateTime: ZonedDateTime? = null
}
