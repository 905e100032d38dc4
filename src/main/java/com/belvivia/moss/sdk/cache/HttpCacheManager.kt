/*
 * Stores HTTP response bodies as files in a moments_cache directory under the external cache, with
 * one subdirectory per pubkey. Each file is named by the URL's SHA-256 hex digest plus an
 * extension. readCache and deleteCachedFile find a file by trying the type of each cacheTypes
 * entry in order. A body written by writeCache can be found only if its extension equals one of
 * those types. cleanupCacheDir trims the directory in the background.
 */
package com.belvivia.moss.sdk.cache

import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HttpCacheManager {
    private val cacheTypes: List<HttpCacheType> by lazy {
        listOf(HttpCacheType.MOMENTS_SQUARE_FIRST_PAGE, HttpCacheType.NORMAL)
    }

    fun readCache(url: String?): String? =
        try {
            // url!! throws on a null URL, and the catch turns that into a null result.
            findCacheFile(0, Sha256Utils.digest(url!!.toByteArray()).toHexString())?.let { cacheFile ->
                if (cacheFile.exists()) cacheFile.readText() else null
            }
        } catch (e: Exception) {
            L.e(e)
            null
        }

    fun deleteCachedFile(url: String) {
        try {
            findCacheFile(0, Sha256Utils.digest(url.toByteArray()).toHexString())?.let { cacheFile ->
                cacheFile.delete()
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    private fun getCacheDir() : String {
        // The pubkey is part of the path, so cache files are kept apart for each key.
        val dir = File(AppConfig.getAppContext().externalCacheDir, "/moments_cache/${AppConfig.keys?.pubkey}")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    // Keeps the first 500 files in comparator order and deletes the rest.
    fun cleanupCacheDir() {
        val maxCacheCount = 500
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val cacheDir = getCacheDir()
                val fileList = File(cacheDir).listFiles()?.filter {
                    it.isFile
                }?.sortedWith(FileComparator())
                // With 520 files, the entries at indices 500 to 519 (20 files) are deleted. With
                // 500 or fewer files, nothing is deleted.
                if (fileList != null && fileList.size > maxCacheCount) {
                    fileList.drop(maxCacheCount).forEach {
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    /**
     * i indexes cacheTypes, and the first existing file wins. If both exist, the
     * MOMENTS_SQUARE_FIRST_PAGE file is returned rather than the NORMAL one. Null is returned once
     * i reaches the list size.
     */
    private tailrec fun findCacheFile(i: Int, urlId: String): File? =
        if (i == cacheTypes.size) {
            null
        } else {
            val cacheFile = File(getCacheDir(), "$urlId.${cacheTypes[i].type}")
            if (cacheFile.exists()) cacheFile else findCacheFile(i + 1, urlId)
        }

    fun writeCache(url: String, body: String, extension: String) {
        try {
            File(getCacheDir(), "${Sha256Utils.digest(url.toByteArray()).toHexString()}.$extension").apply {
                // deleteOnExit asks the JVM to remove the file at normal VM shutdown.
                deleteOnExit()
                writeText(body)
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }
}
