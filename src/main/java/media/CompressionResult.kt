package media

import java.io.File

/** The output of [VideoCompressor]: the file to send, its length in milliseconds and its size. */
data class CompressionResult(val file: File, val durationMs: Long, val mediaSize: MediaSize)
