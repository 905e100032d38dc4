/*
 * Shows the wallet security settings screen, reachable by the "/security" route. initView sets up
 * the back toolbar and the delete-account row, then starts loadDataLifecycle in lifecycleScope.
 * onResume asks SecurityVM for the wallet user profile again, so each return to the screen reloads
 * it. checkSecurityStatus is called by the click handler before every security action. The
 * companion holds the type code shared with the click and alert listeners, along with an Intent
 * factory.
 */
package com.belvivia.moss.wallet.settings.security

import android.content.Context
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.belvivia.moss.wallet.databinding.ActivitySecurityBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.WalletClickAction
import com.belvivia.moss.wallet.vm.SecurityVM
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch

@RouterAnno(
    path = "/security",
)
class SecurityActivity : BaseActivity<SecurityVM, ActivitySecurityBinding>() {

    override fun inflateBinding(): ActivitySecurityBinding =
        ActivitySecurityBinding.inflate(layoutInflater)

    override fun initView() {
        with(binding) {
            securityToolbar.setupBackTitle(R.string.crypto_wallet_security_page_title, true) {
                finish()
            }

            tvDeleteWalletAccount.setClickAction(WalletClickAction(this@SecurityActivity, 6))
        }
        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch {
            loadDataLifecycle()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the pin code or daily limit screens.
        viewModel.fetchWalletUserProfile()
    }

    override fun createViewModel(): SecurityVM {
        return ViewModelProvider(this)[SecurityVM::class.java]
    }

    // Returns true for security status 0 or 1; status 2 shows the cooldown alert and returns false
    fun checkSecurityStatus(status: Int, downgradeCooldownSecs: Long): Boolean {
        // For example, status 2 with 7200 cooldown seconds shows the alert with the hours from
        // TimeUtils.secondsToHours and blocks the action.
        return when (status) {
            0, 1 -> true
            2 -> {
                val cooldownUpgrade = supportFragmentManager
                // The listener is registered before show, so the dialog's result reaches
                // SettingsActionHandler(7). A later registration on the same key, such as the one
                // in SecurityClickHandler, replaces this one.
                supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    this@SecurityActivity,
                    SettingsActionHandler(7)
                )
                val alertDialog2 = AlertDialogFragment.newInstanceWithContent(
                    subtitle = getString(
                        R.string.service_general_cooldown_alert_popup_content_android_2,
                        TimeUtils.secondsToHours(downgradeCooldownSecs)
                    ),
                    positiveLabel = R.string.crypto_wallet_general_i_got_it_btn,
                )
                alertDialog2.show(cooldownUpgrade, "AlertDialogFragment")
                false
            }
            else -> {
                false
            }
        }
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // The bottom inset is set to zero, so the content is not padded above the navigation bar.
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    companion object Navigator {

        /**
         * SecurityClickHandler and SecurityAlertResultListener match this 0 to pick their pin-code
         * branch.
         */
        const val DEFAULT_CODE = 0

        fun createIntent(
            context: Context
        ) = Intent(context, SecurityActivity::class.java)
    }
}
