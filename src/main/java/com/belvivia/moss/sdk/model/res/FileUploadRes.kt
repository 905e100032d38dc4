/*
 * Describes one chunk-upload result: the chunk index, the chunks uploaded so far, the upload id,
 * and optional file locations.
 */
package com.belvivia.moss.sdk.model.res

data class FileUploadRes(
    val chunkIndex: Int,
    val uploadedChunks: List<Int>,
    val uploadId: String,
    var fileUrl: String?,
    val filePath:String?,
    val cover:String?,
)
