package com.belvivia.moss.media_preview.uploader

import android.net.Uri
import com.belvivia.moss.sdk.model.req.FilePurpose

/** One file to upload, as the service hands it to [FileUploader]. */
data class UploadRequest(
    val fileUri: Uri,
    val fileName: String?,
    val fileUploadPurpose: FilePurpose,
    val uploadId: String,
)
