/*
 * Accepts .square files other than the given latest one, so older snapshots can be listed for
 * deletion.
 */
package com.belvivia.moss.base.cache

import java.io.File
import java.io.FilenameFilter

class CacheFileFilter2(private val latestCacheFile: File) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        return name.endsWith(".square") && name != latestCacheFile.name
    }
}
