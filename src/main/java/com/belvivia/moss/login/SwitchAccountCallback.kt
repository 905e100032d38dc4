/*
 * Router callback chosen by branch. A branch of 0 receives whether notification permission is
 * granted. Any other value receives a RouterResult, clears loading and closes the intro screen.
 */
package com.belvivia.moss.login

import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.RouterResult

class SwitchAccountCallback(
    val activity: AppIntroductionActivity,
    val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                if (value as Boolean) {
                    L.d("has post notification permission")
                    activity.showStartupDialogs()
                } else {
                    // Without permission, the result listener is registered before the settings
                    // dialog is shown, so its answer reaches AppIntroResultListener with kind 2.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "NotificationSettingDialogFragment",
                        activity,
                        AppIntroResultListener(activity, 2),
                    )
                    val dialog = NotificationSettingDialogFragment()
                    dialog.show(activity.supportFragmentManager, "NotificationSettingDialogFragment")
                }
            }
            else -> {
                value as RouterResult
                activity.dismissLoading()
                activity.finish()
            }
        }
    }
}
