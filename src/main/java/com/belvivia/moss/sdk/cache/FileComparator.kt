/*
 * Orders files by last-modified time, newest first.
 */
package com.belvivia.moss.sdk.cache

import java.io.File

/**
 * Newest file first, by last-modified time, so a cleanup that keeps the first files keeps the
 * most recent ones.
 */
class FileComparator : Comparator<File> {
    /**
     * The arguments are swapped for descending order: times 200 and 100 give a negative result, so
     * the newer file comes first. Missing files report 0 and sort last.
     */
    override fun compare(first: File, second: File): Int = compareValues(second.lastModified(), first.lastModified())
}
