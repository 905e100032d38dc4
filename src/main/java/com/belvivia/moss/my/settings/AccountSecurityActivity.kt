/*
 * Builds three menu items in onCreate, after super.onCreate. Switch account opens the
 * my/switch-account route, log out shows a LogoutPopupDialog, and delete account is handled by an
 * AccountActionClickListener. The toolbar's back action runs a SettingsActivityFinishInvoker.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import app.base.BaseBindingActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ActivityAccountSecurityBinding
import com.xiaojinzi.component.impl.Router

/**
 * Account and security: switch to another account, log out, or delete this account.
 */
class AccountSecurityActivity : BaseBindingActivity<ActivityAccountSecurityBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun createViewBinding(): ActivityAccountSecurityBinding {
        return ActivityAccountSecurityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.accountSecurityToolbar.setupBackTitle(R.string.settings_account_title, true) {
            // Passes 1 to SettingsActivityFinishInvoker, where the about screen passes 0.
            SettingsActivityFinishInvoker(this, 1).invoke()
        }
        binding.accountSecuritySwitchAccount.apply {
            setItemRes(R.string.settings_switch_account_menu)
            setOnClickListener {
                Router.with(this@AccountSecurityActivity).host("my").path("/switch-account").forward()
            }
        }
        binding.accountSecurityLogout.apply {
            setItemRes(R.string.settings_log_out_button)
            setOnClickListener {
                // The tag LogOutPopUpFragment registers the dialog in the fragment manager, so it
                // can be looked up again by that tag.
                LogoutPopupDialog().show(supportFragmentManager, "LogOutPopUpFragment")
            }
        }
        binding.accountSecurityDeleteAccount.apply {
            setItemRes(R.string.delete_account_popup_title)
            setOnClickListener(AccountActionClickListener(this@AccountSecurityActivity, 0))
        }
    }
}
