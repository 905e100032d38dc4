/*
 * Matches by name suffix alone and ignores the directory, so callers must check separately that a
 * match is a regular file.
 */
package com.belvivia.moss.base.cache

import java.io.File
import java.io.FilenameFilter

/**
 * Picks the moments cache files of one kind: mode 2 the square config files (".config"), any other
 * mode the square page files (".square").
 */
class CacheFileFilter(private val mode: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        return when (mode) {
            2 -> name.endsWith(".config")
            else -> name.endsWith(".square")
        }
    }
}
