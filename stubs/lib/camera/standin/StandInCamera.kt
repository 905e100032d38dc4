// Stand-in for the camera device: this host has no camera, so the capture screen binds these
// instead of CameraX's use cases. They take the same arguments as ImageCapture.takePicture and
// Recorder.prepareRecording/PendingRecording.start, write a real small JPEG / MP4 file where the
// app asks for it, and answer through the same CameraX callbacks and recording events.
package camera.standin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.StandInVideoEvents
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import java.io.DataOutputStream
import java.io.File
import java.util.concurrent.Executor

object StandInCamera {

    /** Stands in for a bound ImageCapture. */
    class PhotoCapture(val resolution: Size = Size(640, 480)) {
        fun takePicture(
            options: ImageCapture.OutputFileOptions,
            executor: Executor,
            callback: ImageCapture.OnImageSavedCallback,
        ) {
            val file = options.file
            // Only file output works: MediaStore or output-stream options end in ERROR_FILE_IO,
            // where CameraX would save them.
            if (file == null) {
                executor.execute {
                    callback.onError(ImageCaptureException(ImageCapture.ERROR_FILE_IO, "no output file", null))
                }
                return
            }
            val bitmap = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(90, 140, 190))
            // The picture is a plain colored frame written on the calling thread, so a failed
            // write throws here instead of reaching onError as it would in CameraX.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
        }
    }

    /** Stands in for a bound VideoCapture<Recorder>: its [output] records, [attachedSurfaceResolution] is its size. */
    class VideoCapture(val attachedSurfaceResolution: Size = Size(1280, 720)) {
        val output = Recorder()
    }

    class Recorder {
        fun prepareRecording(context: Context, options: FileOutputOptions) = PendingRecording(options)
    }

    class PendingRecording(private val options: FileOutputOptions) {
        private var audio = false

        /**
         * No audio permission check is made here, where CameraX throws SecurityException without
         * RECORD_AUDIO.
         */
        fun withAudioEnabled(): PendingRecording = apply { audio = true }

        fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
            val recording = Recording(options, audio, executor, listener)
            // Only the start event goes out; CameraX also sends status events while recording and
            // refuses a second active recording on the same Recorder.
            executor.execute { listener.accept(StandInVideoEvents.start(options, audio)) }
            return recording
        }
    }

    /** A recording in progress; [stop] writes the file and sends the final event. */
    class Recording internal constructor(
        private val options: FileOutputOptions,
        private val audio: Boolean,
        private val executor: Executor,
        private val listener: Consumer<VideoRecordEvent>,
    ) : AutoCloseable {
        private val startNanos = SystemClock.elapsedRealtimeNanos()
        private var stopped = false

        fun stop() {
            if (stopped) return
            stopped = true
            val durationNanos = maxOf(SystemClock.elapsedRealtimeNanos() - startNanos, 1_000_000L)
            val file = options.file
            writeMp4(file, durationNanos / 1_000_000L)
            executor.execute {
                listener.accept(StandInVideoEvents.finalize(options, durationNanos, file.length(), audio, Uri.fromFile(file)))
            }
        }

        override fun close() = stop()
    }

    /** A small ISO MP4: an ftyp box and a movie header of [durationMs]. */
    fun writeMp4(file: File, durationMs: Long) {
        file.parentFile?.mkdirs()
        DataOutputStream(file.outputStream().buffered()).use { out ->
            out.writeInt(24); out.writeBytes("ftyp"); out.writeBytes("isom"); out.writeInt(512)
            out.writeBytes("isom"); out.writeBytes("mp41")
            val mvhd = 108
            out.writeInt(8 + mvhd); out.writeBytes("moov")
            out.writeInt(mvhd); out.writeBytes("mvhd")
            out.writeInt(0) // version and flags
            out.writeInt(0); out.writeInt(0) // creation, modification
            out.writeInt(1000) // time scale: milliseconds
            out.writeInt(durationMs.toInt())
            out.writeInt(0x00010000) // rate 1.0
            out.writeShort(0x0100) // volume 1.0
            out.write(ByteArray(10))
            intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { out.writeInt(it) }
            out.write(ByteArray(24))
            out.writeInt(2) // next track id
        }
    }
}
