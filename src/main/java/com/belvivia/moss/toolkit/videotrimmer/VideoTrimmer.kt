/*
 * trim copies the source stream byte for byte when the range covers the whole video; otherwise it
 * remuxes. Every track is selected and added to the muxer, the extractor seeks to the sync frame
 * before the start, and samples of all tracks are written in read order until one lies past the
 * end. The muxer and extractor are released in finally, even when a step throws. Both paths return
 * the output file.
 */
package com.belvivia.moss.toolkit.videotrimmer

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

/**
 * Cuts [startMs, endMs] out of a video without re-encoding: the samples of every track from the
 * sync frame before the start up to the end are copied into a new MP4. A range that covers the
 * whole video is the video itself, copied as it is.
 */
object VideoTrimmer {

    @SuppressLint("WrongConstant")
    fun trim(context: Context, src: Uri, output: File, startMs: Long, endMs: Long, durationMs: Long): File {
        // A start of 0 or less together with an end that is 0 or less, or at least the duration,
        // counts as the whole video: startMs 0, endMs 60000 and durationMs 60000 give a plain
        // copy.
        if (startMs <= 0 && (endMs <= 0 || endMs >= durationMs)) {
            context.contentResolver.openInputStream(src)!!.use { input ->
                output.outputStream().use { input.copyTo(it) }
            }
            return output
        }
        val extractor = MediaExtractor()
        val muxer = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            extractor.setDataSource(context, src, null)
            // Maps each extractor track index to its muxer track index, since the two are numbered
            // separately.
            val tracks = HashMap<Int, Int>()
            // At least 1 MiB, raised to the largest max-input-size any track declares, so every
            // sample fits in the buffer.
            var bufferSize = 1024 * 1024
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                extractor.selectTrack(i)
                tracks[i] = muxer.addTrack(format)
                if (format.containsKey("max-input-size")) bufferSize = maxOf(bufferSize, format.getInteger("max-input-size"))
            }
            muxer.start()
            // Milliseconds become microseconds. Seeking to the previous sync frame means the cut
            // can begin before startMs.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // Stops at the end of the data, where the size is negative, or at the first sample
                // later than endMs. With endMs 5000, a sample at 5,000,000 µs is still written.
                if (info.size < 0 || extractor.sampleTime > endMs * 1000) break
                info.offset = 0
                // Sample timestamps and flags are passed on exactly as the extractor reports them.
                info.presentationTimeUs = extractor.sampleTime
                info.flags = extractor.sampleFlags
                muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
        return output
    }
}
