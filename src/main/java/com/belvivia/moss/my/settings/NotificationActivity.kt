/*
 * Builds the notification settings screen. It has a switch for message previews stored in the user
 * profile and a row that opens the system's notification page for this app. On Xiaomi devices
 * only, it adds a hint and a row that open the vendor's permission editor. The preview switch
 * saves its change on a background coroutine by re-reading the current user, setting the flag and
 * requesting an asynchronous profile update.
 */
package com.belvivia.moss.my.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.show
import com.belvivia.moss.my.databinding.ActivityNotificationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding

class NotificationActivity : BaseBindingActivity<ActivityNotificationBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.notificationToolbar.setupBackTitle(R.string.settings_notification, true) { finish() }
        binding.notificationSetting.setItemRes(R.string.settings_notification_system_text)

        val profileUser = UserProfileManager.getCurrentUser()
        // Starts checked only when a user is signed in and the preview flag is exactly true; a
        // null user or a null flag shows it off.
        binding.notificationShowText.setSwitchItem(R.string.settings_notification_preview, profileUser?.notificationPreview == true) { isChecked ->
            CoroutineScope(Dispatchers.IO).launch{
                val user = UserProfileManager.getCurrentUser()
                // If no user is signed in the flag is not written, but the update request is still
                // made.
                user?.let {
                    it.notificationPreview = isChecked
                }
                UserProfileManager.updateCurrentUserAsync()
            }
        }

        binding.notificationSetting.setOnClickListener{
            // The package extra tells the system settings screen which app's notification options
            // to show.
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        }

        // 显示手机的自启动设置界面
        if (AppConfig.isXiaomi) {
            // Both views are revealed only here, so on other devices they keep their layout's
            // initial visibility.
            binding.notificationBatteryHint.show()
            binding.notificationBatterySetting.show()

            binding.notificationBatterySetting.apply {
                setItemRes(R.string.settings_notification_autostart_dis_battery_menu_content)
                setOnClickListener {
                    val intent = Intent().apply {
                        action = "miui.intent.action.APP_PERM_EDITOR"
                        setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        putExtra("extra_pkgname", packageName)
                    }
                    startActivity(intent)
                }
            }

        }

    }

    override fun createViewBinding(): ActivityNotificationBinding {
        return ActivityNotificationBinding.inflate(layoutInflater)
    }

}
