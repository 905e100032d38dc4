/*
 * Turns the about screen's UI states into the upgrade badge and upgrade button behaviour. Only
 * Success states are handled; any other state leaves the views unchanged.
 */
package com.belvivia.moss.my.settings

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

class AppUpgradeCollector(val activity: AboutActivity): FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        if (value is UiState.Success<*>) {
            // A Success must carry an AppUpgrade, because any other data type makes this cast
            // throw.
            val apkUrl = (value.data as AppUpgrade).apkUrl
            // A null or empty URL means there is no update, so the badge is hidden and the button
            // gets a plain listener.
            if (apkUrl.isNullOrEmpty()) {
                ImageUtils.setInvisible(activity.binding.upgradeView)
                activity.binding.upgradeButton.setOnClickListener(SettingsAboutClickListener(0))
            } else {
                ImageUtils.show(activity.binding.upgradeView)
                activity.binding.upgradeButton.setOnClickListener {
                    // The URL is stored before the permission check, so the manager holds it on
                    // both branches.
                    activity.upgradeManager.apk = apkUrl
                    if (activity.storagePermissionGranted.invoke()) {
                        activity.upgradeManager.downloadNewApk(apkUrl)
                        Toaster.show(R.string.update_downloading)
                    } else {
                        activity.upgradeManager.requestPermission()
                    }
                }
            }
        }
    }
}
