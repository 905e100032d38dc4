package com.belvivia.moss.login

import android.Manifest
import com.belvivia.moss.base.util.requestActivityResult

/**
 * Asks for the notification permission; the answer goes to [SwitchAccountCallback], which goes
 * on with the introduction or offers the notification settings.
 */
internal suspend fun requestPermissionCoroutine(activity: AppIntroductionActivity) {
    val callback = SwitchAccountCallback(activity, 0)
    activity.requestActivityResult(Manifest.permission.POST_NOTIFICATIONS) { granted -> callback(granted) }
}
