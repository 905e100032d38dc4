package com.belvivia.moss.base.util

/**
 * Display names in moments replies: line breaks become spaces, the ends are trimmed and the name
 * is cut to its first 32 user-perceived characters.
 */
object StringUtils {
    @JvmStatic
    fun formatName(name: String?): String? {
        if (name == null) return null
        return truncateGraphemes(name.replace('\n', ' ').replace('\r', ' ').trim())
    }

    @JvmStatic
    fun normalizeName(name: String?): String? = formatName(name)
}
