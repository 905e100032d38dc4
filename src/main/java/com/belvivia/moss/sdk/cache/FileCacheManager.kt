/*
 * Maps a key string, usually a URL, to a local path by writing the path as the text of a file in
 * cacheDir named after the key's SHA-256 hex digest. writeFileMap stores a mapping asynchronously
 * on the IO scope, so a getLocalPath call made right after it may still return null. getLocalPath
 * reads the mapping back and returns the path only while its target can be opened or still exists.
 * The alias methods only forward to these two.
 */
package com.belvivia.moss.sdk.cache

import android.net.Uri
import activitytracker.AppConfig
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FileCacheManager {
    val cacheDir: File by lazy {
        File(AppConfig.getContext().cacheDir, "/file_cache")
    }

    /**
     * SupervisorJob keeps the failure of one launched write from cancelling the scope for later
     * writes.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Returns the stored local path only while it still points to something readable.
    fun getLocalPath(inputValue: String?): String? {
        try {
            if (inputValue != null) {
                val file = File(cacheDir, Sha256Utils.digest(inputValue.toByteArray()).toHexString())
                if (file.exists()) {
                    val localPath = file.readText()
                    return if (localPath.startsWith("content://")) {
                        try {
                            AppConfig.getAppContext().contentResolver.openInputStream(Uri.parse(localPath))
                                ?.close()
                            localPath
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        }
                    } else {
                        val localFile = File(localPath)
                        if (localFile.exists()) {
                            localPath
                        } else {
                            null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.e("getLocalPath", e)
        }
        return null
    }



    /** getLocalPath under the names the moments and chat screens call it by. */
    fun getCachedPath(url: String?): String? = getLocalPath(url)

    fun cacheUrl(url: String?): String? = getLocalPath(url)

    /** writeFileMap under the names the chat screen calls it by. */
    fun put(url: String?, localPath: String) = writeFileMap(url, localPath)

    fun store(url: String?, localPath: String) = writeFileMap(url, localPath)

    fun writeFileMap(url: String?, localPath: String) {
        scope.launch {
            try {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // url!! throws on a null key. The catch logs the exception, so nothing is stored
                // for a null key.
                File(
                    cacheDir,
                    Sha256Utils.digest(url!!.toByteArray()).toHexString(),
                ).writeText(localPath)
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }
}
