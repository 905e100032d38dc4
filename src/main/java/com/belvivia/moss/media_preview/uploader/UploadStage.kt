/*
 * An abstract, not sealed, hierarchy, so a when over it needs an else branch. Pending,
 * UploadResult and Cancelled are direct stages; only UploadFailure sits under Failed.
 */
package com.belvivia.moss.media_preview.uploader

import com.belvivia.moss.sdk.model.res.FileUploadRes

/**
 * Where one upload stands: still sending, finished with the server's answer, failed or cancelled.
 */
abstract class UploadStage {
    abstract val uploadId: String

    /** Sending: [sentChunks] of [totalChunks] chunks are stored on the server. */
    data class Pending(override val uploadId: String, val sentChunks: Int, val totalChunks: Int) : UploadStage()

    /** The server holds the whole file; [response] carries its URL. */
    data class UploadResult(override val uploadId: String, val response: FileUploadRes) : UploadStage() {
        /**
         * Both properties return the same response object.
         */
        val data: FileUploadRes get() = response
        val fileUrl: String? get() = response.fileUrl
    }

    /** Any failed upload, as the chat's error handlers take it. */
    abstract class Failed : UploadStage() {
        abstract val exception: Throwable
        /**
         * The code comes from ApiHttpException; any other exception, such as an IOException, gives
         * -1.
         */
        val code: Int get() = (exception as? com.belvivia.moss.sdk.net.http.ApiHttpException)?.code ?: -1
        val message: String? get() = exception.message
    }

    data class UploadFailure(override val exception: Throwable, override val uploadId: String) : Failed()

    /**
     * Not a Failed subtype, so handlers that match Failed do not see cancels.
     */
    data class Cancelled(override val uploadId: String) : UploadStage()
}
