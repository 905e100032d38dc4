/*
 * Implements RequestListener so that each finished request's result reaches L.i, in a line chosen
 * by the constructor tag.
 */
package com.belvivia.moss.call

import co.torvavel.model.RequestListener
import co.torvavel.model.RequestResult
import com.belvivia.moss.sdk.util.L

// tag selects which call's result line is logged
class AudioDeviceResultLogger(private val tag: Int) : RequestListener {
    override fun onRequestResult(result: RequestResult) {
        // Tags 0, 1 and 2 pick the audio-device lines; any other value, negative ones included,
        // falls through to the setIceConfig line.
        when (tag) {
            0 -> {
                L.i("CallApp DailyLog setAudioDeviceId() result: $result")
            }
            1 -> {
                L.i("CallApp DailyLog GroupCall setAudioDevice() result: $result")
            }
            2 -> {
                L.i("CallApp DailyLog OutgoingCall setAudioDevice() result: $result")
            }
            else -> { L.i("setIceConfig result: $result") }
        }
    }
}
