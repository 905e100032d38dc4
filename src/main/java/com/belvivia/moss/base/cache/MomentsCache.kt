/*
 * Holds the square feed's page list in a soft in-memory reference and stores it, with the square
 * config, as serialized files in a per-pubkey directory. All disk work is launched on one IO
 * scope, so callers return at once. Only page saves are serialized by writeMutex.
 */
package com.belvivia.moss.base.cache

import com.belvivia.moss.base.model.MomentsSquareConfig
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import activitytracker.AppConfig
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.lang.ref.SoftReference

object MomentsCache {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later saves still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /** Used to control write operations. */
    val writeMutex = Mutex()

    val pageCache: SoftCacheHolder = SoftCacheHolder()
    var configTimestamp: Long = 0

    // Callers read the same two members under these names too.
    val holder: SoftCacheHolder get() = pageCache
    var lastLoadTime: Long
        get() = configTimestamp
        set(value) {
            configTimestamp = value
        }

    /** Forgets the square position and drops the in-memory rows (the files stay). */
    fun resetCache() {
        // This also zeroes lastLoadTime, which reads this same field.
        configTimestamp = 0L
        pageCache.reference?.clear()
        pageCache.reference = SoftReference(null)
    }

    /**
     * The timestamp is stored before the write is launched, so it is visible at once even if the
     * file write later fails.
     */
    fun saveSquareConfig(config: MomentsSquareConfig, configTimestamp: Long) {
        this.configTimestamp = configTimestamp
        scope.launch {
            try {
                val dir = File(getCacheDirPath())
                // Older files that match CacheFileFilter(2) are removed before the new config is
                // written.
                dir.listFiles(CacheFileFilter(2))?.forEach {
                    if (it.isFile) {
                        try {
                            it.delete()
                        } catch (e: Exception) {
                            L.e(e)
                        }
                    }
                }
                // The name is the write time plus .config, so separate saves land in separate
                // files.
                val configCacheFile = File(dir, "${System.currentTimeMillis()}.config")
                ObjectOutputStream(FileOutputStream(configCacheFile)).use {
                    it.writeObject(config)
                    it.flush()
                }
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    fun getCacheDirPath(): String {
        // Each pubkey gets its own directory, which keeps each key's cache apart. It is created on
        // demand, so every caller gets an existing path.
        val dir = File(AppConfig.appContext().filesDir, "/moments_cache/${AppConfig.keys?.pubkey}")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun saveSquarePages(cacheData: List<Any?>) {
        scope.launch {
            writeMutex.withLock {
                // The list is copied once the lock is held, and that copy is both kept in memory
                // and serialized.
                val cacheData = ArrayList(cacheData)

                try {
                    pageCache.reference?.clear()
                    pageCache.reference = SoftReference(null)
                    pageCache.reference = SoftReference(cacheData)

                    val dir = File(getCacheDirPath())
                    val now = System.currentTimeMillis()
                    // The list is written under a .tmp name first, which CacheFileFilter2 skips
                    // because the name no longer ends in .square. For now = 1000, 1000.square.tmp
                    // becomes 1000.square.
                    val tmpFile = File(dir, "$now.square.tmp")
                    ObjectOutputStream(FileOutputStream(tmpFile)).use {
                        it.writeObject(cacheData)
                        it.flush()
                    }
                    val targetFile = File(dir, "$now.square")
                    val renamed = tmpFile.renameTo(targetFile)
                    if (renamed) {
                        // Only after a successful rename are all other .square files deleted,
                        // leaving the new snapshot as the only one.
                        dir.listFiles(CacheFileFilter2(targetFile))?.forEach {
                            if (it.isFile && it.exists()) {
                                try {
                                    it.delete()
                                } catch (e: Exception) {
                                    L.e(e)
                                }
                            }
                        }
                    } else {
                        try {
                            // On a failed rename the temp file is discarded and the earlier
                            // snapshots are kept.
                            tmpFile.delete()
                        } catch (e: Exception) {
                            L.e(e)
                        }
                    }
                } catch (e: Exception) {
                    L.e(e)
                }
            }
        }
    }

    fun loadCache(callback: SquareCacheCallback) {
        scope.launch { loadSquarePageCache(callback) }
    }

    fun clearCache() {
        scope.launch { clearMomentsCache() }
    }
}
