/*
 * Formats byte counts with Locale.US, so decimals always use a dot, and picks the unit at steps of
 * 1024.
 */
package com.belvivia.moss.toolkit.camera.utils

import java.util.Locale

/** A byte count in megabytes with two decimals, e.g. 1572864 gives "1.50". */
fun Long.formatToMegabytes(): String = String.format(Locale.US, "%.2f", this / (1024.0 * 1024.0))

/** A byte count for people: "512 B", "12.3 KB", "1.50 MB". */
fun Long.formatFileSize(): String = when {
    this < 1024 -> "$this B"
    // For example, 1536 gives "1.5 KB", and 1048576 moves up to "1.00 MB".
    this < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", this / 1024.0)
    else -> formatToMegabytes() + " MB"
}
