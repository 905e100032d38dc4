/*
 * Launches the notification permission request from the introduction activity and passes the
 * yes-or-no answer to a SwitchAccountCallback.
 */
package com.belvivia.moss.login

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for the notification permission; the answer goes to [SwitchAccountCallback], which goes
 * on with the introduction or offers the notification settings. The request is registered with
 * the activity's result registry directly, so it may run at any point of the activity's life.
 */
internal suspend fun requestPermissionCoroutine(activity: AppIntroductionActivity) {
    val callback = SwitchAccountCallback(activity, 0)
    // Every call registers under the same fixed key. The lambda forwards the granted flag to the
    // callback created above.
    val launcher = activity.activityResultRegistry.register(
        "notification_permission_request",
        ActivityResultContracts.RequestPermission(),
    ) { granted -> callback(granted) }
    // The function returns as soon as the request is launched. It does not wait for the answer,
    // which arrives later through the callback.
    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
}
