/*
 * Handles download-complete broadcasts for the APK download that DownloadServiceImpl starts,
 * matched by the id stored under download_apk_id. For that download it clears the stored id, reads
 * the file's local URI from DownloadManager and turns it into a URI with FileUtils. It then either
 * starts the package installer or saves that URI under download_file_uri, depending on the stored
 * app_is_front flag.
 */
package com.velrivel.download.receiver

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.util.FileUtils
import prefs.PreferenceStoreProvider
import java.io.File

class DownloadReceiver : BroadcastReceiver() {

    class Marker

    /**
     * Silences the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            // A missing extra yields -1, which matches neither an id returned by enqueue nor the 0
            // left after clearing.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == PreferenceStoreProvider.defaultPrefs().storage.getLong("download_apk_id", 0L)) {
                // Clearing before the query means a repeated broadcast for the same id is ignored.
                PreferenceStoreProvider.defaultPrefs().storage.putLong("download_apk_id", 0)
                val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                if (cursor.moveToFirst()) {
                    val filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    if (filePath != null) {
                        val fileUri = Uri.parse(filePath)
                        val path = fileUri.path
                        if (path != null) {
                            val uri = FileUtils.getFileUri(File(path))
                            if (uri != null) {
                                // 如果应用在前台，则直接启动安装
                                if (PreferenceStoreProvider.defaultPrefs().getBoolean("app_is_front", false)) {
                                    val installIntent = Intent(Intent.ACTION_VIEW)
                                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive") // 设置数据源
                                    // The installer needs read access to the URI from FileUtils;
                                    // the read flag grants it for this intent only. A new task is
                                    // needed when AppContextHolder gives the application context
                                    // (no current activity).
                                    installIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK // 附加FLAG
                                    AppContextHolder.get()?.startActivity(installIntent)
                                } else {
                                    // 否则记录安装包地址
                                    PreferenceStoreProvider.defaultPrefs().putString("download_file_uri", uri.toString())
                                }
                            }
                        }
                    }
                }
                // Closed whether or not a row was found.
                cursor.close()
            }
        }
    }

}
