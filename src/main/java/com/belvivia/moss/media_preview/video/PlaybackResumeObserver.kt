/*
 * Waits for the next ON_RESUME from the owner it was added to, and unregisters itself on that
 * event whether or not playback was started.
 */
package com.belvivia.moss.media_preview.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 页面恢复到 RESUMED 后再开始播放，并移除自身
 */
class PlaybackResumeObserver(private val fragment: VideoPreviewFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // J is read when the resume event arrives, not when the observer was added, so a later
            // change to J is honoured.
            if (fragment.J) {
                fragment.startPlayback()
            }
            source.lifecycle.removeObserver(this)
        }
    }
}
