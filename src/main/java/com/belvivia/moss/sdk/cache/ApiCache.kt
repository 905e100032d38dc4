/*
 * Builds the path of one JSON cache file in an api_cache folder under the app's files directory,
 * creating the folder on each access if it is missing.
 */
package com.belvivia.moss.sdk.cache

import activitytracker.AppConfig
import java.io.File
import java.security.MessageDigest

object ApiCache {
    val cacheFile: File
        get() {
            val dir = AppConfig.getAppContext().filesDir
            val apiCacheDir = File(dir, "api_cache")
            if (!apiCacheDir.exists()) {
                apiCacheDir.mkdirs()
            }
            // The name is the hex digest of a constant, so every read of cacheFile yields the same
            // file.
            val bytes = MessageDigest.getInstance("MD5").digest("cryptoFinance".toByteArray())
            val fileName = bytes.joinToString("") { "%02x".format(it) } + ".json"
            return File(apiCacheDir, fileName)
        }
}
