/*
 * Holds a static helper that stops and releases the recorder kept in a shared holder, then clears
 * that holder.
 */
package com.belvivia.moss.home.conversation.vm

import android.media.MediaRecorder
import app.viewmodel.StateViewModel
import com.belvivia.moss.home.util.VoiceRecordHolder
import com.belvivia.moss.sdk.util.L

class VoiceRecorder : StateViewModel<String>() {
    companion object {

        /**
         * Returns false if stop or release throws; the holder is cleared either way.
         */
        fun stopRecording(): Boolean {
            return try {
                // A null recorder skips both calls and still returns true.
                VoiceRecordHolder.mediaRecorder?.apply {
                    try {
                        stop()
                    } finally {
                        // release runs even when stop throws; the exception then reaches the outer
                        // catch, which logs it and returns false.
                        release()
                    }
                }
                VoiceRecordHolder.mediaRecorder = null
                true
            } catch (e: Exception) {
                VoiceRecordHolder.mediaRecorder = null
                L.e(e)
                false
            }
        }
    }

}
