/*
 * Implements the download_proxy service by handing an APK URL to the system DownloadManager. It
 * removes any earlier APK at the target path, enqueues the download with a notification shown on
 * completion, saves the returned id for DownloadReceiver and shows a toast.
 */
package com.velrivel.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.ServiceAnno
import service.DownloadProxyService
import activitytracker.AppConfig
import prefs.PreferenceStoreProvider
import java.io.File

@ServiceAnno(value = [DownloadProxyService::class], name = ["download_proxy"])
class DownloadServiceImpl : DownloadProxyService {

    override fun downloadApk(downloadUrl: String) {
        val downloadManager = AppConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = Uri.parse(downloadUrl)

        val request = DownloadManager.Request(downloadUri)

        // The target is the app's external "apk" folder, with the file named after
        // AppConfig.appName, so an appName of Foo gives apk/Foo.apk.
        val apkFile = File(AppConfig.appContext.getExternalFilesDir("apk"), "${AppConfig.appName}.apk")
        if (apkFile.exists()) {
            apkFile.delete()
        }

        request.setDestinationUri(Uri.fromFile(apkFile))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        request.setTitle(getStr(R.string.settings_about_v_update_notification_title))
        request.setDescription(getStr(R.string.settings_about_v_update_notification_content))

        val downloadId = downloadManager.enqueue(request)
        // Each call overwrites the stored id, so DownloadReceiver acts only on the latest
        // download.
        PreferenceStoreProvider.defaultPrefs().storage.putLong("download_apk_id", downloadId)

        Toaster.show(R.string.settings_about_v_update_download_toast)
    }

}
