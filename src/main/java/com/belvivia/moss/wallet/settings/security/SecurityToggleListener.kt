/*
 * Handles user changes to the three security switches, with the switch chosen by an index fixed at
 * construction: 0 for PIN, 1 for 2FA, and any other value for the verify-amount switch. Every
 * branch first asks the activity's checkSecurityStatus with the profile's status and cooldown;
 * when that check refuses, the switch is flipped back. Turning something off, and turning verify
 * on, never takes effect here: the switch is restored and a dialog is shown whose result goes to
 * SecurityAlertResultListener or SettingsActionHandler with a distinct code. Turning PIN or 2FA on
 * opens the matching setup screen.
 */
package com.belvivia.moss.wallet.settings.security

import android.widget.CompoundButton

import verify.SecureActionService

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.SetPinCodeReq
import com.belvivia.moss.wallet.settings.security.auth2f.Auth2FActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.wallet.spi.SetPinCodeService
import com.xiaojinzi.component.impl.service.service

/**
 * Built by SecurityStateObserver on each render, so profileData is the snapshot shown when this
 * listener was attached.
 */
class SecurityToggleListener(
    val activity: SecurityActivity,
    val profileData: WalletUserProfileData,
    val toggleIndex: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (toggleIndex) {
            0 -> activity.run {
                // PIN Code toggle
                if (checkSecurityStatus(profileData.securityStatus, profileData.downgradeCooldownSecs)) {
                    // Enabling PIN first registers a fresh request with the service found under
                    // the set_pin_code key, if any, then opens PinCodeActivity with argument 1 and
                    // that same key whether or not a service was found.
                    if (isChecked) {
                        val pinCodeService = service(SecureActionService::class, "set_pin_code")
                        // A found service that is not a SetPinCodeService makes the cast throw.
                        if (pinCodeService != null) {
                            (pinCodeService as SetPinCodeService).register(activity, SetPinCodeReq(), null)
                        }
                        startActivity(PinCodeActivity.createIntent(activity, 1, "set_pin_code"))
                    } else {
                        supportFragmentManager.apply {
                            // setFragmentResultListener replaces any listener registered earlier
                            // under this request key, so the dialog result reaches only this one,
                            // with code 0 for closing PIN.
                            setFragmentResultListener("alert_dialog_request_key", activity, SecurityAlertResultListener(activity, 0))
                            // The cooldown is shown in hours, converted from downgradeCooldownSecs
                            // by TimeUtils.
                            AlertDialogFragment.newInstanceWithContent(
                                null,
                                getString(R.string.crypto_wallet_security_pin_close_cooldown_content_android, TimeUtils.secondsToHours(profileData.downgradeCooldownSecs)),
                                R.string.universal_cancel_button,
                                R.string.crypto_wallet_general_i_got_it_btn,
                            ).show(this, "AlertDialogFragment")
                        }
                        // The switch goes back on so the screen still shows PIN enabled while the
                        // dialog is open.
                        binding.pinCodeSwitch.isChecked = true
                    }
                } else {
                    // When checkSecurityStatus refuses, the switch is restored to its state before
                    // the tap.
                    binding.pinCodeSwitch.isChecked = !isChecked
                }
            }
            1 -> activity.run {
                // 2FA toggle
                if (checkSecurityStatus(profileData.securityStatus, profileData.downgradeCooldownSecs)) {
                    // Enabling 2FA opens Auth2FActivity through an IntentBuilder, and the switch
                    // stays as the user set it.
                    if (isChecked) {
                        val intentBuilder = ActivityIntents.IntentBuilder()
                        intentBuilder.setTargetClass(activity, Auth2FActivity::class.java)
                        startActivity(intentBuilder.intent)
                    } else {
                        supportFragmentManager.apply {
                            // Code 4 marks closing 2FA for SecurityAlertResultListener.
                            setFragmentResultListener("alert_dialog_request_key", activity, SecurityAlertResultListener(activity, 4))
                            AlertDialogFragment.newInstanceWithContent(
                                null,
                                getString(R.string.crypto_wallet_security_twofa_close_popup_content_android, TimeUtils.secondsToHours(profileData.downgradeCooldownSecs)),
                                R.string.universal_cancel_button,
                                R.string.crypto_wallet_general_i_got_it_btn,
                            ).show(this, "AlertDialogFragment")
                        }
                        binding.twoFaSwitch.isChecked = true
                    }
                } else {
                    binding.twoFaSwitch.isChecked = !isChecked
                }
            }
            else -> activity.run {
                // Verify toggle card
                if (checkSecurityStatus(profileData.securityStatus, profileData.downgradeCooldownSecs)) {
                    if (isChecked) {
                        // Verify is never turned on directly; the switch is reset before either
                        // dialog is shown.
                        binding.verifySwitch.isChecked = false
                        // With 2FA or PIN on, a two-button risk dialog reports code 1 to
                        // SecurityAlertResultListener; with neither, a single-button notice
                        // reports to SettingsActionHandler(8).
                        if (profileData.twoFaEnable || profileData.pinCodeEnable) {
                            supportFragmentManager.apply {
                                setFragmentResultListener("alert_dialog_request_key", activity, SecurityAlertResultListener(activity, 1))
                                AlertDialogFragment.newInstanceDefaults(
                                    R.string.crypto_wallet_security_page_vf_enable_risk_title,
                                    R.string.crypto_wallet_security_page_vf_enable_risk_content,
                                    R.string.universal_cancel_button,
                                    R.string.crypto_wallet_general_i_got_it_btn,
                                    null,
                                ).show(this, "AlertDialogFragment")
                            }
                        } else {
                            supportFragmentManager.apply {
                                setFragmentResultListener("alert_dialog_request_key", activity, SettingsActionHandler(8))
                                AlertDialogFragment.newInstanceDefaults(
                                    R.string.crypto_wallet_security_page_vf_none_security_title,
                                    R.string.crypto_wallet_security_page_vf_none_security_content,
                                    null,
                                    R.string.crypto_wallet_general_i_got_it_btn,
                                    null,
                                ).show(this, "AlertDialogFragment")
                            }
                        }
                    } else {
                        supportFragmentManager.apply {
                            // Turning verify off shows a dialog with cancel and OK that reports
                            // code 2, and the switch is put back on at once.
                            setFragmentResultListener("alert_dialog_request_key", activity, SecurityAlertResultListener(activity, 2))
                            AlertDialogFragment.newInstanceDefaults(
                                R.string.crypto_wallet_security_page_vf_disable_risk_title,
                                R.string.crypto_wallet_security_page_vf_disable_risk_content,
                                R.string.universal_cancel_button,
                                R.string.universal_ok_button,
                                null,
                            ).show(this, "AlertDialogFragment")
                        }
                        binding.verifySwitch.isChecked = true
                    }
                } else {
                    // This is the same revert as in the other branches when checkSecurityStatus
                    // refuses.
                    binding.verifySwitch.isChecked = !isChecked
                }
            }
        }
    }
}
