/*
 * Bridges shared-context notices to the call client by posting the work onto its handler. Camera
 * loss turns inputs off. A device change resets the default audio route while the call is joining
 * or joined, then forwards the change natively.
 */
package co.torvavel

import co.torvavel.context.CallClientSharedContext
import co.torvavel.model.CallState

internal class CallClientContextClient(private val callClient: CallClient) : CallClientSharedContext.Client {
    override fun onCameraDisconnected() {
        callClient.handler.post { callClient.disableInputs() }
    }

    override fun onDevicesChanged() {
        callClient.handler.post { callClient.handleDevicesChanged() }
    }

    private companion object {
        private fun CallClient.disableInputs() {
            // Skipped while deviceId is null, and the same holds for the native notice below.
            deviceId?.let { setInputsEnabled(false) }
        }

        private fun CallClient.handleDevicesChanged() {
            val state = callState()
            if ((state == CallState.joined || state == CallState.joining)) {
                CallClientSharedContext.audioManager?.configureDefaultAudioRoute()
            }
            deviceId?.let { nativeTriggerOnDeviceChange(it) }
        }
    }
}
