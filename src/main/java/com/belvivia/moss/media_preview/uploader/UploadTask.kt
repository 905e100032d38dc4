/*
 * Bundles an upload's file details with its status Flow; id returns the same value as uploadId
 * under another name.
 */
package com.belvivia.moss.media_preview.uploader

import android.net.Uri
import com.belvivia.moss.sdk.model.req.FilePurpose
import kotlinx.coroutines.flow.Flow

/** An upload handed to the service, with the stream its statuses arrive on. */
data class UploadTask(
    val uploadId: String,
    val fileUri: Uri,
    val fileName: String,
    val fileSize: Long,
    val fileUseType: FilePurpose,
    val targetDirectoryPath: String,
    val stoneIds: List<String>,
    val uploadStatusObservable: Flow<UploadStatus>,
) {
    val id: String get() = uploadId
}
