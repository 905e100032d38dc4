/*
 * Turns call-screen button actions into effects on the outgoing call. Reject ends the call through
 * the fragment. The microphone and camera toggles drive the fragment's call client. Speaker
 * changes switch the audio route in both the call client and the telecom layer.
 */
package com.belvivia.moss.call.group

import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.call.AudioDeviceResultLogger
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.sdk.util.L

import callui.CallActionListener

class CallActionHandler(val fragment: OutgoingCallFragment) : CallActionListener {

    override fun onCallAction(action: ConversationCallAction) {
        when (action.action) {
            ActionType.REJECT -> {
                fragment.endCall("OutgoingCallFragment user reject!", )
            }
            ActionType.ANSWER -> {
            }
            // Input and publishing are set from the same flag, so turning the microphone off stops
            // both capturing and sending.
            ActionType.MIC -> {
                fragment.callViewModel().callClient.let {
                    it.setInputsEnabled(microphone = action.isActive)
                    it.setIsPublishing(microphone = action.isActive)
                }
            }
            ActionType.CAMERA -> {
                // The callee view is shown only while the camera is off, and both camera input and
                // publishing follow the flag.
                fragment.binding.calleeView.binding.root.setVisible(!action.isActive)
                fragment.callViewModel().callClient.let {
                    it.setInputsEnabled(camera = action.isActive)
                    it.setIsPublishing(camera = action.isActive)
                }
            }
            ActionType.SPEAKER -> {
                fragment.callViewModel().let {
                    L.d("CallApp DailyLog OutgoingCall switchSpeaker() setAudioDevice deviceId: ${action.audioEndpointDeviceId}")
                    // Nothing is switched when no device id is given; otherwise the call client
                    // and the telecom repository get the same id, so their audio routes agree.
                    action.audioEndpointDeviceId?.let { deviceId ->
                        it.callClient.setAudioDevice(deviceId, AudioDeviceResultLogger(2))
                        TelecomCallRepository.switchAudioEndpoint(deviceId)
                    }
                }
            }
        }
    }
}
