/*
 * Renders the security settings screen from view-model UI states. Loading shows a spinner, and
 * Success carries a WalletUserProfileData that drives the level badge, which rows are visible, and
 * the three switches. Other states are ignored. Each Success detaches the switch listeners, writes
 * the new checked states, then attaches fresh SecurityToggleListener and SecurityClickHandler
 * instances built on that same profile, so later taps act on the data last rendered. The verify
 * switch's previous checked value is read before it is overwritten, which lets a newly unprotected
 * profile raise a warning dialog.
 */
package com.belvivia.moss.wallet.settings.security

import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.show
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.WalletUserProfileData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the view model's event flow; it holds the activity whose binding it changes.
 */
internal class SecurityStateObserver(
    val activity: SecurityActivity,
) : FlowCollector<UiState<*>> {
    /**
     * Loading does not clear earlier content, and states other than Loading and Success leave both
     * the screen and the loading indicator untouched.
     */
    override suspend fun emit(state: UiState<*>) {
        when (state) {
            is UiState.Loading -> activity.showLoading(true)
            is UiState.Success<*> -> {
                activity.hideLoading()
                // The cast throws if a Success carries anything other than a
                // WalletUserProfileData, and that exception ends the collection.
                val profileData = state.data as WalletUserProfileData
                activity.apply {
                    // OR-ing the underline flag is idempotent, so repeated emissions leave it set
                    // once.
                    binding.securityLevelText.paintFlags = binding.securityLevelText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    // Levels 0 to 2 show the tip, only levels 0 and 1 also show the risk hint, and
                    // level 3 hides both; any other value skips this block and keeps whatever
                    // badge was shown before.
                    when (profileData.securityLevel) {
                        0 -> {
                            binding.securityTipText.show()
                            binding.securityRiskHint.show()
                            binding.securityLevelIcon.setImageResource(R.drawable.ic_wallet_security_danger)
                            binding.securityTipText.setTextColor(ContextCompat.getColor(activity, R.color.purple))
                            binding.securityLevelText.setTextColor(ContextCompat.getColor(activity, R.color.purple))
                            binding.securityTipText.text = getString(R.string.crypto_wallet_security_page_level_dangerous_tip)
                            binding.securityLevelText.text = getString(R.string.crypto_wallet_security_page_level_dangerous)
                        }

                        1 -> {
                            binding.securityTipText.show()
                            binding.securityRiskHint.show()
                            binding.securityLevelIcon.setImageResource(R.drawable.ic_wallet_security_serious_warn)
                            binding.securityTipText.setTextColor(ContextCompat.getColor(activity, R.color.error_6))
                            binding.securityLevelText.setTextColor(ContextCompat.getColor(activity, R.color.error_6))
                            binding.securityTipText.text = getString(R.string.crypto_wallet_security_page_level_low_tip)
                            binding.securityLevelText.text = getString(R.string.crypto_wallet_security_page_level_low)
                        }

                        2 -> {
                            binding.securityTipText.show()
                            binding.securityRiskHint.hide()
                            binding.securityLevelIcon.setImageResource(R.drawable.ic_wallet_security_medium)
                            binding.securityTipText.setTextColor(ContextCompat.getColor(activity, R.color.warning_4))
                            binding.securityLevelText.setTextColor(ContextCompat.getColor(activity, R.color.warning_4))
                            binding.securityTipText.text = getString(R.string.crypto_wallet_security_page_level_medium_tip)
                            binding.securityLevelText.text = getString(R.string.crypto_wallet_security_page_level_medium)
                        }

                        // The safe level sets only the icon and level text; the hidden tip keeps
                        // its last colour and text.
                        3 -> {
                            binding.securityRiskHint.hide()
                            binding.securityTipText.hide()
                            binding.securityLevelIcon.setImageResource(R.drawable.ic_wallet_security_safe)
                            binding.securityLevelText.setTextColor(ContextCompat.getColor(activity, R.color.text_color_brand))
                            binding.securityLevelText.text = getString(R.string.crypto_wallet_security_page_level_high)
                        }

                        else -> {}
                    }
                    // The PIN rows and their divider follow pinCodeEnable, so PIN detail entries
                    // appear only while PIN is on.
                    if (profileData.pinCodeEnable) {
                        binding.pinCodeItem.show()
                        binding.pinCodeUsageItem.show()
                        binding.pinCodeDivider.show()
                    } else {
                        binding.pinCodeItem.hide()
                        binding.pinCodeUsageItem.hide()
                        binding.pinCodeDivider.hide()
                    }
                    if (profileData.isVerifyPassAmountActive) {
                        binding.verifyAmountItem.show()
                        binding.verifyAmountDivider.show()
                    } else {
                        binding.verifyAmountItem.hide()
                        binding.verifyAmountDivider.hide()
                    }

                    // Listeners are removed first so the programmatic isChecked writes below do
                    // not reach SecurityToggleListener and get handled as user toggles.
                    binding.pinCodeSwitch.setOnCheckedChangeListener(null)
                    binding.twoFaSwitch.setOnCheckedChangeListener(null)
                    binding.verifySwitch.setOnCheckedChangeListener(null)

                    binding.pinCodeSwitch.isChecked = profileData.pinCodeEnable
                    binding.twoFaSwitch.isChecked = profileData.twoFaEnable
                    // Uses the verify switch's state from the previous render, before it is
                    // overwritten below: if it was on and the new profile has neither 2FA nor PIN,
                    // a one-button notice is shown whose result goes to SettingsActionHandler(6).
                    if (binding.verifySwitch.isChecked && !profileData.twoFaEnable && !profileData.pinCodeEnable) {
                        supportFragmentManager.apply {
                            setFragmentResultListener(
                                "alert_dialog_request_key",
                                activity,
                                SettingsActionHandler(6),
                            )
                            AlertDialogFragment.newInstanceDefaults(
                                null,
                                R.string.crypto_wallet_security_page_none_sec_popup_content,
                                null,
                                R.string.universal_done_button,
                                null,
                            ).show(this, "AlertDialogFragment")
                        }
                    }
                    binding.verifySwitch.isChecked = profileData.isVerifyPassAmountActive
                    if (profileData.isVerifyPassAmountActive) {
                        binding.verifyAmountItem.show()
                        binding.verifyAmountDivider.show()
                    } else {
                        binding.verifyAmountItem.hide()
                        binding.verifyAmountDivider.hide()
                    }

                    // Handlers are rebuilt on every Success so each captures this emission's
                    // profile; each row gets its own index, 0, 1 or 2, alongside it.
                    ImageUtils.setClickAction(binding.pinCodeItem, SecurityClickHandler(activity, profileData, 0))
                    ImageUtils.setClickAction(binding.pinCodeUsageItem, SecurityClickHandler(activity, profileData, 1))
                    ImageUtils.setClickAction(binding.verifyAmountItem, SecurityClickHandler(activity, profileData, 2))
                    // Attached last, after every checked state is set; index 0 is PIN, 1 is 2FA
                    // and 2 is the verify switch, matching the branches of SecurityToggleListener.
                    binding.pinCodeSwitch.setOnCheckedChangeListener(SecurityToggleListener(activity, profileData, 0))
                    binding.twoFaSwitch.setOnCheckedChangeListener(SecurityToggleListener(activity, profileData, 1))
                    binding.verifySwitch.setOnCheckedChangeListener(SecurityToggleListener(activity, profileData, 2))
                }
            }

            else -> {}
        }
    }
}
