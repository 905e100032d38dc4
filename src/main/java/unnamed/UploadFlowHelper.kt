/*
 * Keeps one replaying status stream per upload id in a concurrent map and turns service uploads
 * into cold flows. emit routes each status to its id's stream, creating the stream on first use,
 * so a subscriber from createStatusStream also sees statuses sent before it subscribed. After
 * removeUploadStream or clearAllUploadStreams, the next emit or lookup for that id starts a fresh,
 * empty stream. Every create function ends in createTask.
 */
package unnamed

import android.net.Uri
import com.belvivia.moss.media_preview.uploader.FileUploadServiceManager
import com.belvivia.moss.media_preview.uploader.UploadResult
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.model.req.FilePurpose
import activitytracker.AppConfig
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile

/**
 * The status streams of the upload service, one for each upload id, and the uploads that callers
 * start through the service and wait for themselves.
 */
object UploadFlowHelper {
    private val streams = ConcurrentHashMap<String, MutableSharedFlow<UploadStatus>>()

    /**
     * Concurrent first calls for an id all receive the one flow the map stores. Each flow keeps
     * the last 64 statuses for late subscribers, plus 64 buffer slots for slow ones.
     */
    private fun stream(uploadId: String) =
        streams.getOrPut(uploadId) { MutableSharedFlow(replay = 64, extraBufferCapacity = 64) }

    /** The stream of [uploadId]; statuses emitted before anyone collects are replayed. */
    fun createStatusStream(uploadId: String): SharedFlow<UploadStatus> = stream(uploadId)

    fun emit(status: UploadStatus) {
        // tryEmit never suspends. With no subscriber the status goes into the replay cache,
        // dropping the oldest past 64; when a slow subscriber keeps all slots full, tryEmit
        // returns false and the status is not delivered.
        stream(status.uploadId).tryEmit(status)
    }

    fun removeUploadStream(uploadId: String) {
        streams.remove(uploadId)
    }

    fun clearAllUploadStreams() {
        streams.clear()
    }

    /**
     * A cold upload of [uri] through the upload service (FileUploadServiceManager.startUpload2):
     * it starts when collected, and its statuses end with the upload's end.
     */
    fun createTask(uri: Uri, fileName: String?, purpose: FilePurpose): Flow<UploadStatus> = flow {
        // The service call runs only when the flow is collected, and again on each collection, so
        // every collector starts its own upload.
        val task = FileUploadServiceManager.getInstance(AppConfig.application).startUpload2(uri, fileName, purpose)
        // Statuses pass through until the first Stage whose stage is not Pending; that status is
        // emitted too, and then the flow completes. Running never ends it. Example:
        // Stage(Pending), Running, Stage(UploadResult) emits all three, then stops.
        emitAll(task.uploadStatusObservable.transformWhile { emit(it); it !is UploadStatus.Stage || it.stage is UploadStage.Pending })
    }

    /** Runs [task] to its end: [onSuccess] gets the finished upload, [onError] a failure. */
    suspend fun upload(
        task: Flow<UploadStatus>,
        onSuccess: suspend (UploadStatus.Done) -> Unit,
        onError: suspend (UploadStatus.Failed) -> Unit,
    ) {
        var uploadId = ""
        // catch sees only upstream exceptions, so one thrown by onSuccess or onError inside
        // collect reaches the caller; an exception before the first status reports an empty id.
        task.catch { e -> onError(UploadStatus.Failed(uploadId, e)) }
            .collect { status ->
                uploadId = status.uploadId
                if (status is UploadStatus.Stage) {
                    val stage = status.stage
                    if (stage is UploadStage.UploadResult) onSuccess(UploadStatus.Done(stage))
                    else if (stage is UploadStage.UploadFailure) onError(UploadStatus.Failed(status.uploadId, stage.exception))
                }
            }
    }

    /** A cold upload of the file at [filepath] for [filePurpose]; [purposeName] names nothing sent. */
    fun createUploadFlow(filepath: Uri, purposeName: String, filePurpose: FilePurpose): Flow<UploadStatus> =
        createTask(filepath, null, filePurpose)

    /** A cold upload of [uri] under [fileName]; [startUpload] runs it. */
    fun createUploader(uri: Uri, fileName: String?, purpose: FilePurpose): Flow<UploadStatus> =
        createTask(uri, fileName, purpose)

    /** A cold upload of [file], under its own name. */
    fun createUpload(file: File, purpose: FilePurpose): Flow<UploadStatus> =
        createTask(Uri.fromFile(file), file.name, purpose)

    fun uploadFlow(file: File, purpose: FilePurpose): Flow<UploadStatus> = createUpload(file, purpose)

    /** Runs [upload] to its end: [onSuccess] gets the server's answer, [onFailure] the failure. */
    suspend fun startUpload(
        upload: Flow<UploadStatus>,
        onSuccess: suspend (UploadStage.UploadResult) -> Unit,
        onFailure: suspend (UploadStage.UploadFailure) -> Unit,
    ) {
        var uploadId = ""
        var failure: UploadStage.UploadFailure? = null
        upload.catch { e -> failure = UploadStage.UploadFailure(e, uploadId) }
            .collect { status ->
                uploadId = status.uploadId
                // Both Stage and Running statuses are inspected, whereas upload skips Running;
                // other statuses and stages call nothing.
                when (val stage = (status as? UploadStatus.Stage)?.stage ?: (status as? UploadStatus.Running)?.stage) {
                    is UploadStage.UploadResult -> onSuccess(stage)
                    is UploadStage.UploadFailure -> onFailure(stage)
                    else -> {}
                }
            }
        // An upstream exception is reported only after collection ends, following any callbacks
        // already made.
        failure?.let { onFailure(it) }
    }

    /**
     * The JVM name keeps this overload apart from the next collectUpload, whose parameters erase
     * to the same types.
     */
    @JvmName("collectUploadFailed")
    suspend fun collectUpload(
        upload: Flow<UploadStatus>,
        uploadCollector: suspend (UploadStage.UploadResult) -> Unit,
        errorHandler: suspend (UploadStage.UploadFailure) -> Unit,
    ) = startUpload(upload, uploadCollector, errorHandler)

    suspend fun collectUpload(
        upload: Flow<UploadStatus>,
        onSuccess: suspend (UploadStage.UploadResult) -> Unit,
        onFailure: suspend (UploadResult.Failure) -> Unit,
    ) = startUpload(upload, onSuccess) { onFailure(UploadResult.Failure(it)) }

    suspend fun collectResult(
        upload: Flow<UploadStatus>,
        onSuccess: suspend (UploadStage.UploadResult) -> Unit,
        onFailure: suspend (UploadStage.UploadFailure) -> Unit,
    ) = startUpload(upload, onSuccess, onFailure)

}
