/*
 * Builds the settings hub, where each row gets a label from a string resource and a click handler
 * that starts the matching sub-screen. The logout and switch-account buttons get handlers only
 * when a user is signed in. Otherwise an error is logged and those two buttons get no handlers
 * from this screen. Every other row is wired the same way whether or not anyone is signed in.
 */
package com.belvivia.moss.my.settings

import android.content.Intent
import android.os.Bundle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.my.databinding.ActivitySettingsBinding
import activitytracker.AppConfig
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding
import com.belvivia.moss.my.settings.relaymanager.RelayManagerActivity

class SettingsActivity : BaseBindingActivity<ActivitySettingsBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserProfileManager.getCurrentUser() != null) {
            // Tapping logout opens the account security screen, the same target as the account
            // security row below.
            binding.myBtnLogout.setOnClickListener {
                startActivity(Intent(this, AccountSecurityActivity::class.java))
            }

            binding.myBtnSwitchAccount.setOnClickListener {
                // Opens the relay manager screen; the intent passes no account data.
                val intent = Intent(this, RelayManagerActivity::class.java)
                startActivity(intent)
            }
        } else {
            L.e("user not logon.")
        }

        binding.myProfileToolbar.setupBackTitle(R.string.settings_preferences_menu, true) { finish() }

        binding.myAccountSecurity.apply {
            setItemRes(R.string.settings_account_title)
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, AccountSecurityActivity::class.java))
            }
        }
        binding.myGeneral.apply {
            setItemRes(R.string.settings_general)
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, GeneralActivity::class.java))
            }
        }
        binding.myPrivacy.apply {
            setItemRes(R.string.settings_privacy)
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, PrivacyActivity::class.java))
            }
        }

        binding.myMessageNotification.apply {
            setItemRes(R.string.settings_notification)
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, NotificationActivity::class.java))
            }
        }

        binding.myAbout.apply {
            // The detail text shows the app name followed by its version name in parentheses, both
            // read from AppConfig.
            setItemRes(R.string.settings_about_menu_title, "${AppConfig.appName}(${AppConfig.versionName})")
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
            }
        }

        binding.shareApp.apply {
            // Unlike the other rows, the label text is resolved here with getStr and passed as
            // data rather than as a resource id.
            setItemData(0, getStr(R.string.settings_app_share_entry_menu), "")
            setOnClickListener {
                startActivity(Intent(this@SettingsActivity, ShareAppActivity::class.java))
            }
        }


    }


    override fun createViewBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }
}
