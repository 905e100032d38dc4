/*
 * Handles permission results for the call screen: type 0 gates initializing the call, and any
 * other type gates toggling the camera.
 */
package com.belvivia.moss.call

import com.belvivia.moss.base.util.ActivityUtils
import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback(
    val activity: ConversationCallActivity,
    private val type: Int
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        when (type) {
            0 -> {
                // all is true on an empty map, so an empty result also initializes.
                if (result.values.all { it }) {
                    activity.initialize()
                } else {
                    // Shows dialog kind 1 for video calls and 3 otherwise, the same kinds the
                    // other branch shows for a denied camera and a denied microphone.
                    ActivityUtils.showPermissionDialog(activity, if (activity.isVideoCall()) 1 else 3, null)
                }
            }

            else -> {
                if (result.values.all { it }) {
                    // The camera state passed is the activity's hasEnded flag.
                    activity.viewModel.toggleCamera(activity.hasEnded)
                } else {
                    // Denials are checked independently, so both dialogs can appear.
                    if (result.containsKey("android.permission.CAMERA")
                        && !result.getValue("android.permission.CAMERA")
                    ) {
                        ActivityUtils.showPermissionDialog(activity, 1, null)
                    }
                    if (result.containsKey("android.permission.RECORD_AUDIO")
                        && !result.getValue("android.permission.RECORD_AUDIO")
                    ) {
                        ActivityUtils.showPermissionDialog(activity, 3, null)
                    }
                }
            }
        }
    }

}
