/*
 * Holds a file's URL and path, plus an optional cover.
 */
package com.belvivia.moss.sdk.model.res

data class FileUrlRes(
    val fileUrl: String,
    val filePath:String,
    val cover:String?
)
