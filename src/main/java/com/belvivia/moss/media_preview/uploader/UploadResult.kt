/*
 * Abstract base with one subtype, Failure. Failure forwards the id, code and message of the
 * UploadStage.UploadFailure it wraps, so callers read them without unwrapping it.
 */
package com.belvivia.moss.media_preview.uploader

/**
 * The end of an in-process upload as the chat's senders take it (UploadFlowHelper.collectUpload).
 */
abstract class UploadResult {
    abstract val uploadId: String

    /** The upload failed with [stage]. */
    data class Failure(val stage: UploadStage.UploadFailure) : UploadResult() {
        override val uploadId: String get() = stage.uploadId
        val code: Int get() = stage.code
        val message: String? get() = stage.message
    }
}
