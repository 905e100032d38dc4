/*
 * Runs the upload service end to end against the test backend's chunked upload route. upload()
 * puts the process in the foreground and asks FileUploadServiceManager to start an upload. It then
 * picks the FileUploadService start out of the recorded service intents, runs that service through
 * Robolectric, and polls the task's replayed status flow until a stage other than Pending appears.
 * The tests then check that final stage and what the backend stored.
 */
package parts.media

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.MediaRoutes
import com.belvivia.moss.TestServers
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.media_preview.uploader.FileUploadServiceManager
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.toHexString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parts.core.startProcessLifecycle
import parts.core.waitFor
import java.io.File

/** The upload service's jobs, on the backend stand-in's chunked upload route. */
@RunWith(RobolectricTestRunner::class)
class MediaUploadJobsTest {
    @After
    fun tearDown() = closeScreens()


    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the upload of [file] as the app does, and runs the foreground service it asks for. */
    private fun upload(file: File): Pair<String, UploadStatus> {
        TestServers.pointAppHere(withRelay = false)
        // A screen is shown, so the app is in the foreground and the upload starts at once.
        startProcessLifecycle()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The returned task carries the upload id and the status flow that are read below.
        val task = FileUploadServiceManager.getInstance(app).startUpload2(Uri.fromFile(file), file.name, FilePurpose.CHAT)
        // Other services the libraries start (Firebase sessions) may come first.
        val started: Intent? = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == FileUploadService::class.java.name }
        assertNotNull("service started", started)
        assertEquals(FileUploadService::class.java.name, started!!.component!!.className)
        // The service is built from the intent the app sent, so it gets the same extras;
        // startCommand passes no flags and start id 1.
        Robolectric.buildService(FileUploadService::class.java, started).create().startCommand(0, 1)
        var end: UploadStatus? = null
        assertTrue("upload ended", waitFor(60) {
            // The replay cache keeps past statuses, so even a stage emitted before polling began
            // is found; the last non-Pending stage is the upload's outcome.
            end = (task.uploadStatusObservable as kotlinx.coroutines.flow.SharedFlow<UploadStatus>).replayCache.lastOrNull { it is UploadStatus.Stage && it.stage !is UploadStage.Pending }
            end != null
        })
        return task.uploadId to end!!
    }

    /** An 11 MiB file goes up in three chunks; the stand-in joins them into the whole file. */
    @Test
    fun fileOfSeveralChunksIsUploadedWhole() {
        // The value of each byte depends on its position, so a missing, repeated or misordered
        // chunk changes the joined file.
        val bytes = ByteArray(11 * 1024 * 1024) { (it * 31 + it / 4096).toByte() }
        val file = File(app.cacheDir, "big.bin").apply { writeBytes(bytes) }
        val (_, end) = upload(file)
        val result = (end as UploadStatus.Stage).stage as UploadStage.UploadResult
        // The file URL and the chunk keys are built from the SHA-256 hex of the content.
        val hash = Sha256Utils.digest(bytes).toHexString()
        // The final stage's URL follows the same files/chat/<hash>/<name> pattern that
        // MediaJobsTest's storedFile builds.
        assertEquals("${TestServers.backend.baseUrl}/files/chat/$hash/big.bin", result.fileUrl)
        (0 until 3).forEach { assertTrue("chunk $it", TestServers.backend.store.containsKey("upload/chunk/$hash/$it")) }
        // The joined file on the backend equals the input byte for byte.
        assertArrayEquals(bytes, MediaRoutes.file(TestServers.backend, hash))
    }

    /** A file that cannot be read ends the upload as a failure, and nothing reaches the stand-in. */
    @Test
    fun unreadableFileEndsAsFailure() {
        val file = File(app.cacheDir, "gone.bin")
        // Deleted first, so the upload has no file to read.
        file.delete()
        val (_, end) = upload(file)
        assertTrue("failed: $end", (end as UploadStatus.Stage).stage is UploadStage.UploadFailure)
    }
}
