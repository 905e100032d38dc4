/*
 * Handles a fragment result on AppIntroductionActivity. The action depends on the type fixed at
 * construction, and requestKey is ignored. Type 0 requests permissions, type 1 routes to the
 * switch-account page in a cleared task, and any other type reads a notification-setting flag from
 * the bundle.
 */
package com.belvivia.moss.login

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.FlavorType
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.launch

class AppIntroResultListener(private val activity: AppIntroductionActivity, private val type: Int) : FragmentResultListener {
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        when (type) {
            0 -> {
                // The check is negated, so the permission request runs only when isNotProd returns
                // false for the configured flavor; otherwise this result does nothing.
                if (!FlavorType.isNotProd(AppConfig.flavor))
                    activity.lifecycleScope.launch {
                        requestPermissionCoroutine(activity)
                    }
            }
            1 -> {
                Router.with(activity)
                    .host("my")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .path("/switch-account")
                    .forward(SwitchAccountCallback(activity, 1))
            }
            else -> {
                // Bundle.getBoolean yields false for a missing key, so an absent flag shows the
                // startup dialogs.
                if (bundle.getBoolean("notification_setting_result_key"))
                    activity.needsSyncCheck = true
                else activity.showStartupDialogs()
            }
        }
    }
}
