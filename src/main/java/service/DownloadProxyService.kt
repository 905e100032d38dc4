/*
 * A contract with one call, which receives the APK's download address as a string.
 */
package service

/** Downloads a new APK through the system download manager and installs it when done. */
interface DownloadProxyService {
    fun downloadApk(downloadUrl: String)
}
