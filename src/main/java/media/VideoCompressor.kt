/*
 * compress checks the size limit and copies the input to the output path unless both paths are the
 * same. It then reads duration, width and height from the output with MediaMetadataRetriever and
 * wraps them in a CompressionResult. Nothing is re-encoded.
 */
package media

import android.content.Context
import android.media.MediaMetadataRetriever
import java.io.File

/**
 * Prepares a trimmed video for sending. It passes the video through as it is (a copy under the
 * output name) and reads its length and size; a video over [maxBytes] is refused as too large.
 */
class VideoCompressor(private val context: Context, private val maxBytes: Long = DEFAULT_MAX_BYTES) {

    class VideoTooLargeException(val size: Long) : Exception("video of $size bytes is over the limit")

    fun compress(input: File, output: File): CompressionResult {
        /**
         * The check runs before the copy, so a file over the limit leaves the output untouched.
         */
        if (input.length() > maxBytes) throw VideoTooLargeException(input.length())
        /**
         * Comparing absolute paths skips the copy when input and output name the same file.
         */
        if (input.absolutePath != output.absolutePath) input.copyTo(output, overwrite = true)
        var duration = 0L
        var width = 0
        var height = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(output.absolutePath)
            // Missing or non-numeric metadata becomes 0 instead of failing the call.
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        } catch (e: RuntimeException) {
            // A file the platform cannot read keeps 0 for length and size.
        } finally {
            // Runs in finally, so the retriever is released even when setDataSource throws.
            retriever.release()
        }
        return CompressionResult(output, duration, MediaSize(width, height))
    }

    companion object {
        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes. The check is strictly greater, so a file of
         * exactly this size is accepted.
         */
        const val DEFAULT_MAX_BYTES = 100L * 1024 * 1024
    }
}
