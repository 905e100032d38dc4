/*
 * Downloads go through the apk field: a caller stores the URL in it and calls requestPermission,
 * and only the permission callback, once permission is granted, starts downloadNewApk and shows
 * the downloading toast.
 */
package com.belvivia.moss.my.settings

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.hjq.toast.Toaster

/**
 * Downloads the apk of a new version with the system download manager. Created with the About
 * screen, so that the storage permission request is registered before the screen starts.
 */
class ApkUpgradeManager(private val activity: AboutActivity) {

    /** The apk to download once the storage permission is granted. */
    var apk: String? = null

    /**
     * The callback reads apk when the answer arrives, not when the request starts, so the last
     * value set before the dialog closes is the one used.
     */
    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val url = apk
            // If permission is denied, or apk is null or empty, the flow ends silently: nothing is
            // queued and no toast is shown.
            if (granted && !url.isNullOrEmpty()) {
                downloadNewApk(url)
                Toaster.show(R.string.update_downloading)
            }
        }

    fun requestPermission() {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun downloadNewApk(url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(activity.getString(R.string.update_downloading))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).lastPathSegment ?: "update.apk")
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once and its id is not kept; the download continues in the system
        // service, and its notification stays after completion.
        manager.enqueue(request)
    }
}
