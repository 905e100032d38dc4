/*
 * Getters read Build on each access; versionCode reads the host app's package and returns the
 * number as text.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * What the domain SDK reports about itself and the device (token request, Sentry tags). Values are
 * strings, as they are sent.
 */
object DeviceInfo {
    /** The version of the domain SDK. */
    const val sdkVersion: String = "1.0.0"

    /**
     * orEmpty turns a null Build field into an empty string, so these getters never return null.
     */
    val manufacturer: String get() = Build.MANUFACTURER.orEmpty()
    val model: String get() = Build.MODEL.orEmpty()
    val brand: String get() = Build.BRAND.orEmpty()
    val osVersion: String get() = Build.VERSION.RELEASE.orEmpty()
    val sdkInt: String get() = Build.VERSION.SDK_INT.toString()

    /** The host app's version code, or "Unknown" when the package cannot be read. */
    fun versionCode(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode, added in API 28, includes the high bits of the version code; older
        // devices fall back to the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toString()
        else @Suppress("DEPRECATION") info.versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }
}
