/*
 * Handles the result of a security alert dialog, picking an action by the type fixed at
 * construction. Each branch acts only when the bundle says the positive button was pressed, so a
 * cancel or dismissal does nothing. All branches except daily limit look up a SecureActionService
 * by action name, cast it to the matching service and register a request with the activity. They
 * then open the pin code screen or start DisableFlows under that same name. Type 0 disables the
 * pin code, 1 opens daily limit, 2 disables daily limit, 3 resets the pin code, and any other
 * value disables 2FA.
 */
package com.belvivia.moss.wallet.settings.security

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import verify.SecureActionService
import com.belvivia.moss.wallet.model.ResetPinCodeReq
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.settings.security.limit.DailyLimitActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.belvivia.moss.wallet.spi.Disable2FaService
import com.belvivia.moss.wallet.spi.DisableDailyLimitService
import com.belvivia.moss.wallet.spi.DisablePinCodeService
import com.belvivia.moss.wallet.spi.ResetPinCodeService
import com.xiaojinzi.component.impl.service.service
import flows.DisableFlows

class SecurityAlertResultListener(
    private val activity: SecurityActivity,
    private val type: Int
) : FragmentResultListener {


    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Inside with(activity), startActivity is called on the security activity.
        with(activity) {
            when (type) {
                SecurityActivity.DEFAULT_CODE -> { // disable pin code
                    // getBoolean returns false when the key is missing, so a result without the
                    // flag counts as not confirmed.
                    if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                        (service(SecureActionService::class, "disable_pin_code") as DisablePinCodeService?)
                            ?.register(activity, WalletSignReq(), null)
                        // The safe call skips registration when the lookup returns null, but the
                        // pin screen still opens. A service of another type would make the cast
                        // throw.
                        startActivity(PinCodeActivity.Navigator.createIntent(activity, 8, "disable_pin_code"))
                    }
                }
                1 -> { // daily limit
                    if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                        startActivity(DailyLimitActivity.Navigator.createIntent(activity))
                    }
                }
                2 -> { // disable daily limit
                    if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                        (service(SecureActionService::class, "disable_daily_limit") as DisableDailyLimitService?)
                            ?.register(activity, WalletSignReq(), null)
                        // The flow is started with the same action name used for the service
                        // lookup.
                        DisableFlows.start(
                            activity,
                            "disable_daily_limit"
                        )
                    }
                }
                3 -> { // reset pin code
                    if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                        (service(SecureActionService::class, "reset_pin_code") as ResetPinCodeService?)
                            ?.register(activity, ResetPinCodeReq(), null)
                        // Same order as type 0, but with a ResetPinCodeReq instead of a
                        // WalletSignReq.
                        startActivity(
                            PinCodeActivity.Navigator.createIntent(
                                activity,
                                6,
                                "reset_pin_code"
                            )
                        )
                    }
                }
                else -> { // disable 2fa
                    // This else branch catches every type other than 0 to 3, negatives included.
                    if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                        (service(SecureActionService::class, "disable_2fa") as Disable2FaService?)
                            ?.register(activity, WalletSignReq(), null)
                        DisableFlows.start(
                            activity,
                            "disable_2fa",
                        )
                    }
                }
            }
        }
    }
}
