package com.belvivia.moss.media_preview.uploader

import android.content.Context
import android.net.Uri
import com.belvivia.moss.sdk.model.req.FilePurpose

/** An upload asked for while the app was in the background, started on the next foreground. */
data class PendingUpload(
    val context: Context,
    val uploadId: String,
    val uri: Uri,
    val fileName: String?,
    val purpose: FilePurpose?,
)
