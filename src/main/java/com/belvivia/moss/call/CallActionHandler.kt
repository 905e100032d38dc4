/*
 * Dispatches call-screen actions to the call activity. Microphone and speaker actions go to its
 * view model, reject ends the call, and answer sends an accept command over the call socket. A
 * camera action first checks the camera permission, plus the notification permission on API 33 and
 * later. It then records the requested state in the activity's hasEnded field. Finally it either
 * toggles the camera at once or starts the activity's permission launcher with the missing
 * permissions.
 */
package com.belvivia.moss.call

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import callui.CallActionListener
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.call.ws.CallSocket2
import com.belvivia.moss.sdk.util.L

class CallActionHandler(private val activity: ConversationCallActivity) : CallActionListener {

    override fun onCallAction(action: ConversationCallAction) {
        when (action.action) {
            ActionType.MIC -> {
                activity.viewModel.toggleMicrophone(action.isActive)
            }

            ActionType.CAMERA -> {
                val permissions = arrayListOf(Manifest.permission.CAMERA)
                if (Build.VERSION.SDK_INT >= 33) {
                    //针对Android 13 增加权限检查
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                }
                // Only the permissions that are not granted yet are requested
                val perm = permissions.map {
                    return@map Pair(
                        it,
                        ContextCompat.checkSelfPermission(activity, it)
                    )
                }.filter {
                    // For example, if CAMERA is granted but POST_NOTIFICATIONS is not, perm holds
                    // only POST_NOTIFICATIONS, so the launcher still starts and the camera is not
                    // toggled here.
                    it.second != PackageManager.PERMISSION_GRANTED
                }.map {
                    it.first
                }.toTypedArray()
                activity.run {
                    // hasEnded is assigned before the branch, so it is set on both paths: an
                    // immediate toggle or a started permission launcher.
                    hasEnded = action.isActive
                    if (perm.isEmpty()) {
                        activity.viewModel.toggleCamera(hasEnded)

                    } else {
                        settingsLauncher.launch(perm)
                    }
                }
            }

            ActionType.SPEAKER -> {
                // When actionController is null, the speaker action does nothing.
                activity.actionController?.let { adapter ->
                    adapter.currentAudioDeviceId.let {
                        activity.viewModel.setAudioDevice(it)
                    }
                }
            }

            ActionType.REJECT -> {
                activity.finishCall("action reject")
            }

            ActionType.ANSWER -> {
                L.i("CallApp CallSocket from adapter answer type send accept call")
                CallSocket2.send2(CallCmd.AcceptCall, activity.buildCommParams())
            }
        }
    }

}
