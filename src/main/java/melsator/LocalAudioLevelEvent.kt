/*
 * A reusable action that passes one fixed local audio level to any listener.
 */
package melsator

import co.torvavel.CallClientListener

class LocalAudioLevelEvent(private val level: Float) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onLocalAudioLevel(level)
    }
}
