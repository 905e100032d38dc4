/*
 * Classifies a file by the extension after its last dot, ignoring case, and picks the icon
 * drawable for each kind.
 */
package com.belvivia.moss.base.model

import com.bW9zYXZpMTYy.android_20260217205401.R
import java.util.Locale

/** The kind of a sent file, told by its extension, and the icon shown for it. */
enum class FileType(vararg val extensions: String) {
    IMAGE("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"),
    VIDEO("mp4", "mov", "mkv", "avi", "3gp", "webm"),
    AUDIO("mp3", "aac", "wav", "m4a", "ogg", "flac", "amr"),
    PDF("pdf"),
    WORD("doc", "docx"),
    EXCEL("xls", "xlsx", "csv"),
    PPT("ppt", "pptx"),
    ZIP("zip", "rar", "7z", "tar", "gz"),
    TEXT("txt", "md", "log", "json", "xml"),
    APK("apk"),
    /**
     * OTHER lists no extensions, so it is never matched and serves only as the fallback.
     */
    OTHER;

    companion object {
        @JvmStatic
        fun resolveFileType(fileName: String?): FileType {
            // Only the text after the last dot counts, lowercased with the root locale:
            // "Photo.JPG" gives "jpg" (IMAGE) and "backup.tar.gz" gives "gz" (ZIP); a null name or
            // one without a dot gives an empty extension.
            val ext = fileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT).orEmpty()
            if (ext.isEmpty()) return OTHER
            // Entries are searched in declaration order and the first match wins.
            return entries.firstOrNull { it.extensions.contains(ext) } ?: OTHER
        }

        /** The icon of [type]; videos get the video icon, every other kind the file icon. */
        @JvmStatic
        fun fileIconRes(type: FileType, small: Boolean): Int = when (type) {
            VIDEO -> R.drawable.ic_chat_module_video
            else -> R.drawable.ic_chat_module_file
        }
    }
}
