/*
 * Builds the User-Agent text on the first request and caches it in a volatile field for every
 * later call.
 */
package useragent

import android.content.Context
import android.os.Build
import util.DeviceInfo

/**
 * The User-Agent of the domain SDK's requests: the SDK, the host app and the device.
 */
object UserAgentProvider {
    @Volatile
    private var userAgent: String? = null

    /**
     * Two threads may each build the text before the cache is set; both produce the same text, so
     * either write serves.
     */
    @JvmStatic
    fun get(context: Context): String = userAgent ?: build(context).also { userAgent = it }

    private fun build(context: Context): String {
        val appContext = context.applicationContext
        val versionName = try {
            // A missing package or a null versionName both yield "Unknown" instead of failing.
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
        return "SwipSdk/${DeviceInfo.sdkVersion} ${appContext.packageName}/$versionName " +
            "(Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }
}
