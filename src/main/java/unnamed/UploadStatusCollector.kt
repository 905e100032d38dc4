/*
 * Routes upload statuses from a flow to two suspending callbacks. After handing each status's text
 * to L.d, it inspects only a Running status: an UploadResult stage goes to onUploadCompleted and
 * an UploadFailure stage to onUploadFailed. Idle, Done, Failed and Pending are ignored. Each
 * callback runs inside emit, so the upstream flow waits until it returns.
 */
package unnamed

import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.util.L

/**
 * Forwards finished and failed upload stages from the observed status flow to the given callbacks.
 */
private class UploadStatusCollector(
    private val onUploadCompleted: suspend (
        UploadStage.UploadResult,
    ) -> Unit,
    private val onUploadFailed: suspend (UploadStage.UploadFailure) -> Unit
) : kotlinx.coroutines.flow.FlowCollector<UploadStatus> {
    override suspend fun emit(value: UploadStatus) {
        L.d("Uploader UploadTask observeStatus() status: $value")
        when (value) {
            is UploadStatus.Idle,
            is UploadStatus.Done,
            is UploadStatus.Failed,
            -> { }
            is UploadStatus.Running -> when (val stage = value.stage) {
                is UploadStage.Pending -> { }
                is UploadStage.UploadResult -> onUploadCompleted(stage)
                is UploadStage.UploadFailure -> onUploadFailed(stage)
            }
        }
    }
}
