/*
 * Collects upload statuses from a flow and hands each one's text to L.d as it arrives.
 */
package unnamed

import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.util.L

private class LoggingStatusCollector : kotlinx.coroutines.flow.FlowCollector<UploadStatus> {
    override suspend fun emit(value: UploadStatus) {
        L.d("Uploader UploadTask observeStatus() status: $value")
        throw NullPointerException()
    }
}
