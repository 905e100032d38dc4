/*
 * Reads and clears the moments square cache, kept as serialized objects in the MomentsCache
 * directory beside a soft in-memory copy of the rows. Files are named by write time, and the
 * newest of a kind wins: "95.square" and "120.square" give "120.square", while a name whose prefix
 * is not a number counts as 0. The rows and the file deletion are handled under
 * MomentsCache.writeMutex, so a load and a clear never interleave over the soft copy; the config
 * is read without that lock.
 */
package com.belvivia.moss.base.cache

import com.belvivia.moss.base.model.MomentsSquareConfig
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.lang.ref.SoftReference

/** Called with the cached square config and rows; either is null when nothing readable is cached. */
typealias SquareCacheCallback = (MomentsSquareConfig?, List<Any?>?) -> Unit

/** The newest file of one kind in the cache directory; file names are their write times. */
private fun newestCacheFile(mode: Int): File? =
    File(MomentsCache.getCacheDirPath()).listFiles(CacheFileFilter(mode))
        ?.filter { it.isFile }
        ?.maxByOrNull { it.name.substringBefore('.').toLongOrNull() ?: 0L }

/**
 * A null file gives null, and any read or class failure is logged and also gives null, so callers
 * cannot tell a corrupt file from a missing one.
 */
private fun readCacheObject(file: File?): Any? {
    if (file == null) return null
    return try {
        ObjectInputStream(FileInputStream(file)).use { it.readObject() }
    } catch (e: Exception) {
        L.e(e)
        null
    }
}

/**
 * Reads the square config and rows back; the rows come from the in-memory copy while it is still
 * held, otherwise from the newest page file, which then refills the in-memory copy.
 */
internal suspend fun loadSquarePageCache(callback: SquareCacheCallback) {
    val config = readCacheObject(newestCacheFile(2)) as? MomentsSquareConfig
    val pages = MomentsCache.writeMutex.withLock {
        MomentsCache.pageCache.reference?.get()
            ?: (readCacheObject(newestCacheFile(0)) as? List<Any?>)?.also {
                MomentsCache.pageCache.reference = SoftReference(it)
            }
    }
    callback(config, pages)
}

/** Drops the in-memory rows and deletes every cached config and page file. */
internal suspend fun clearMomentsCache() {
    MomentsCache.writeMutex.withLock {
        MomentsCache.configTimestamp = 0L
        MomentsCache.pageCache.reference?.clear()
        // After a clear the soft copy is empty, so the next load falls back to the newest page
        // file, which this clear has just deleted, and gets null rows.
        MomentsCache.pageCache.reference = SoftReference(null)
        File(MomentsCache.getCacheDirPath()).listFiles()?.forEach {
            try {
                it.delete()
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }
}
