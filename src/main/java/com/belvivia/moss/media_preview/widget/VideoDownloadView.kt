/*
 * Inflates VideoDownloadBinding into itself at construction and exposes the binding, so callers
 * such as EditLimitMapper set the bar and texts directly.
 */
package com.belvivia.moss.media_preview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.VideoDownloadBinding

/** The progress of a video being saved to the gallery: a bar, the percentage and the sizes. */
class VideoDownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding: VideoDownloadBinding = VideoDownloadBinding.inflate(LayoutInflater.from(context), this, true)
}
