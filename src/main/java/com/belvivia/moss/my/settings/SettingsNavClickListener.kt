/*
 * Routes taps on the main settings screen by action code. Codes 0 and 1, logout and account
 * switching, are first gated on the task state and subscription status and then on the feature
 * block. Codes 2 to 6 each open a fixed settings activity, and any other code opens
 * NotificationActivity.
 */
package com.belvivia.moss.my.settings

import android.view.View
import android.view.View.OnClickListener
import com.moss.app.R
import com.belvivia.moss.base.manager.getTaskState
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.ActivityIntents
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

class SettingsNavClickListener(val activity: SettingsActivity, val action: Int): OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                activity.apply {
                    // The action goes ahead if the task state is FAILED or the subscription is not
                    // PENDING. For example, a RUNNING state with a PENDING status shows the
                    // blocked toast, while a FAILED state with a PENDING status goes on to the
                    // feature check.
                    if (getTaskState()
                            .equals("FAILED") || SubscriptionManager.subscribeStatus != SubscribeStatus.PENDING
                    ) {
                        if (AppConfig.isFeatureBlocked()) {
                            Toaster.show(R.string.video_call_toast_feature_block)
                        } else {
                            val logoutPopupFragment = LogoutPopupDialog()
                            // The sheet is attached to the settings activity's fragment manager
                            // under this tag.
                            logoutPopupFragment.show(supportFragmentManager, "LogOutPopUpFragment")
                        }
                    } else Toaster.show(R.string.multi_account_receiving_messages_switch_blocked_toast)
                }
            }
            1 -> {
                activity.apply {
                    // This uses the same gate as logout, so switching accounts is also refused
                    // while a subscription is pending and the task state is not FAILED.
                    if (getTaskState()
                            .equals("FAILED") || SubscriptionManager.subscribeStatus != SubscribeStatus.PENDING
                    ) {
                        if (AppConfig.isFeatureBlocked()) {
                            Toaster.show(R.string.video_call_toast_feature_block)
                        } else {
                            // When the route finishes, the switch-account screen is opened through
                            // the router's my host.
                            Router.with(activity)
                                .host("my")
                                .path("/switch-account")
                                .forward()
                        }
                    } else Toaster.show(R.string.multi_account_receiving_messages_switch_blocked_toast)
                }
            }
            2 -> {
                // Each plain navigation builds a fresh intent targeting a single settings
                // activity, with no extras added.
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, AccountSecurityActivity::class.java)
                activity.startActivity(builder.intent)
            }
            3 -> {
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, GeneralActivity::class.java)
                activity.startActivity(builder.intent)
            }
            4 -> {
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, PrivacyActivity::class.java)
                activity.startActivity(builder.intent)
            }
            5 -> {
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, AboutActivity::class.java)
                activity.startActivity(builder.intent)
            }
            6 -> {
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, ShareAppActivity::class.java)
                activity.startActivity(builder.intent)
            }
            else -> {
                // Codes 0 to 6 are handled above, so every other code opens notification settings.
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, NotificationActivity::class.java)
                activity.startActivity(builder.intent)
            }
        }
    }
}
