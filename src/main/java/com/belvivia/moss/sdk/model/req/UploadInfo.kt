package com.belvivia.moss.sdk.model.req

/**
 * The metadata part of a file upload: the file, its size and SHA-256 hash, which slice of how
 * many this is, and the bucket (FilePurpose name in lower case).
 */
data class UploadInfo(
    val fileName: String,
    val fileSize: Int,
    val fileHash: String,
    val sliceIndex: Int,
    val sliceCount: Int,
    val bucket: String,
)
