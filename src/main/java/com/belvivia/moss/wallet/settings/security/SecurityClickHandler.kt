/*
 * Handles taps on rows of the security screen as a (View) -> Unit, using the profile snapshot and
 * type given at construction. Each branch first asks the activity's checkSecurityStatus, which may
 * show its own cooldown alert and then blocks the action. Type 0 registers a modify-pin-code
 * request and opens the pin screen. Type 1 shows one of two alerts: with 2FA on, a reset alert
 * handled by SecurityAlertResultListener(3), and without it, a 2FA setup prompt handled by
 * SettingsActionHandler(9). Any other type opens the daily limit screen.
 */
package com.belvivia.moss.wallet.settings.security

import android.view.View
import verify.SecureActionService
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.ModifyPinCodeReq
import com.belvivia.moss.wallet.settings.security.limit.DailyLimitActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.wallet.spi.ModifyPinCodeService
import com.xiaojinzi.component.impl.service.service

class SecurityClickHandler(
    private val activity: SecurityActivity,
    private val profile: WalletUserProfileData,
    private val type: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(activity) {
            when (type) {
                SecurityActivity.DEFAULT_CODE -> {
                    // The profile is the one captured when the handler was made, so a status
                    // refreshed later in onResume is not seen until a new handler is built.
                    checkSecurityStatus(profile.securityStatus, profile.downgradeCooldownSecs)
                        .let { checkSecurityEnable ->
                        if (checkSecurityEnable) {
                            (service(SecureActionService::class, "modify_pin_code") as ModifyPinCodeService?)
                                ?.register(activity, ModifyPinCodeReq(), null)
                            // Registration comes before navigation. If the service lookup gives
                            // null, registration is skipped but the pin screen still opens.
                            startActivity(
                                PinCodeActivity.Navigator.createIntent(
                                    activity,
                                    3,
                                    "modify_pin_code"
                                )
                            )
                        }
                    }
                }
                1 -> {
                    // When status is 2, checkSecurityStatus has already put
                    // SettingsActionHandler(7) on the shared request key, and the branch below is
                    // skipped.
                    val checkSecurityEnable = checkSecurityStatus(profile.securityStatus, profile.downgradeCooldownSecs)
                    if (checkSecurityEnable) {
                        // Resetting the pin code needs 2FA, so without it the user is sent to set
                        // 2FA up instead.
                        if (profile.twoFaEnable) {
                            //reset pin code
                            supportFragmentManager.setFragmentResultListener(
                                "alert_dialog_request_key",
                                activity,
                                SecurityAlertResultListener(activity, 3)
                            )
                            // The listener is set just above with the activity as lifecycle owner,
                            // before the dialog shows. A positive tap leads to the reset-pin-code
                            // branch (type 3) of SecurityAlertResultListener.
                            val alertDialog = AlertDialogFragment.newInstanceWithContent(
                                subtitle = getString(R.string.crypto_wallet_security_pin_reset_cooldown_content_android,
                                    TimeUtils.secondsToHours(profile.downgradeCooldownSecs)),
                                cancel = R.string.universal_cancel_button,
                                positiveLabel = R.string.crypto_wallet_general_i_got_it_btn,
                            )
                            alertDialog.show(supportFragmentManager, "AlertDialogFragment")
                        } else {
                            //open 2fa
                            supportFragmentManager.setFragmentResultListener(
                                "alert_dialog_request_key",
                                this@with,
                                SettingsActionHandler(9)
                            )
                            // Same request key as above, but the result goes to
                            // SettingsActionHandler(9) rather than the security listener.
                            val alertDialog = AlertDialogFragment.newInstanceDefaults(
                                R.string.crypto_wallet_security_pin_reset_twofa_setup_title,
                                R.string.crypto_wallet_security_pin_reset_twofa_setup_content,
                                null,
                                R.string.crypto_wallet_general_i_got_it_btn,
                            )
                            alertDialog.show(supportFragmentManager, "AlertDialogFragment")
                        }
                    }
                }
                else -> {
                    // Any type other than 0 and 1 lands here and opens daily limit with no
                    // confirmation dialog.
                    val checkSecurityEnable = checkSecurityStatus(
                        profile.securityStatus,
                        profile.downgradeCooldownSecs)
                    if (checkSecurityEnable) {
                        startActivity(DailyLimitActivity.Navigator.createIntent(activity))
                    }
                }
            }
        }
    }

}
