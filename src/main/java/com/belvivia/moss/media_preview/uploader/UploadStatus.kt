/*
 * An abstract, not sealed, hierarchy, so a when over it needs an else branch. Stage, Running and
 * Done hold no id of their own; they read it from the stage they wrap.
 */
package com.belvivia.moss.media_preview.uploader

/**
 * What the upload service reports for one upload id on its status stream.
 */
abstract class UploadStatus {
    abstract val uploadId: String

    /** Nothing sent yet. */
    data class Idle(override val uploadId: String) : UploadStatus()

    data class Started(override val uploadId: String) : UploadStatus()

    /** [progress] runs from 0 to 1. */
    data class Progress(override val uploadId: String, val progress: Float) : UploadStatus()

    /**
     * The wrapper FileUploader emits for Pending and result stages.
     */
    data class Stage(val stage: UploadStage) : UploadStatus() {
        override val uploadId: String get() = stage.uploadId
    }

    /** Sending, at [stage] (the form the task observers read). */
    data class Running(val stage: UploadStage) : UploadStatus() {
        override val uploadId: String get() = stage.uploadId
    }

    /** The upload finished; [task] is its result. */
    data class Done(val task: UploadStage.UploadResult) : UploadStatus() {
        override val uploadId: String get() = task.uploadId
    }

    /**
     * The error may be null when no throwable is known.
     */
    data class Failed(override val uploadId: String, val error: Throwable?) : UploadStatus()
}
