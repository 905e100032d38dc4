/*
 * Loads a few frames of the video on a shared background thread and posts them back to draw side
 * by side across the view. A load starts when the video is set after layout or when the width
 * changes. The frame count follows the view's shape: about one square frame per height of width,
 * from 1 to 12.
 */
package com.belvivia.moss.toolkit.videotrimmer.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import java.util.concurrent.Executors

/** A strip of frames taken evenly across the video, under the trim range. */
class TimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var video: Uri? = null
    private var frames: List<Bitmap> = emptyList()
    private val dest = Rect()

    fun setVideo(uri: Uri) {
        video = uri
        // Before the first layout the width is 0; in that case onSizeChanged loads the frames.
        if (width > 0) loadFrames()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw && video != null) loadFrames()
    }

    private fun loadFrames() {
        val uri = video ?: return
        // A width of 1080 and a height of 120 give 9 frames; height is at least 1 so an unmeasured
        // view does not divide by zero.
        val count = (width / height.coerceAtLeast(1)).coerceIn(1, 12)
        loader.execute {
            val retriever = MediaMetadataRetriever()
            val loaded = try {
                retriever.setDataSource(context, uri)
                // Frame i is taken at i/count of the duration in microseconds, at the closest sync
                // frame. Frames the retriever cannot give are skipped, so fewer may arrive. A
                // missing duration gives 0, so every frame then comes from the start.
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                (0 until count).mapNotNull { i ->
                    retriever.getFrameAtTime(durationMs * 1000L * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }
            } catch (e: RuntimeException) {
                // Any runtime failure while reading the video leaves the strip empty.
                emptyList()
            } finally {
                retriever.release()
            }
            // The frames are replaced on the UI thread, the same thread onDraw runs on.
            post {
                frames = loaded
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (frames.isEmpty()) return
        // Each frame gets an integer width: 1080 over 9 frames is 120 px each, and any remainder
        // stays blank on the right.
        val frameWidth = width / frames.size
        frames.forEachIndexed { i, frame ->
            dest.set(i * frameWidth, 0, (i + 1) * frameWidth, height)
            canvas.drawBitmap(frame, null, dest, null)
        }
    }

    companion object {
        /**
         * One thread shared by all instances, so loads run one after another.
         */
        private val loader = Executors.newSingleThreadExecutor()
    }
}
