/*
 * Starts the signing of a registered secure action, chosen from the cached user profile. When 2FA
 * is on it opens the 2FA verify screen, else when the PIN is on it opens the PIN screen; in both
 * cases serviceName is passed on. With neither, the named SecureActionService is called directly.
 */
package flows

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.xiaojinzi.component.impl.service.service
import verify.SecureActionService
import verify.SignCodeType

/**
 * Signs a registered secure action (turning a protection off, changing the verify amount) with
 * what the wallet has: the 2FA code when 2FA is on, else the PIN; with neither, it is sent as it
 * is.
 */
object DisableFlows {

    fun start(activity: Activity, serviceName: String) {
        val profile = UserProfileCache.userProfile
        // The branches are tried in order, so a profile with both 2FA and PIN enabled always goes
        // to 2FA. A null profile fails both checks and falls through to the direct request.
        when {
            profile?.twoFaEnable == true ->
                activity.startActivity(Auth2FVerifyActivity.newIntent(activity, 3, serviceName))
            profile?.pinCodeEnable == true ->
                activity.startActivity(PinCodeActivity.createIntent(activity, 8, serviceName))
            // The direct request needs a LifecycleOwner for its scope. An activity that is not one
            // gets nothing, and so does a service lookup returning null. The request carries
            // PIN_CODE with an empty code and null as its last argument.
            activity is LifecycleOwner ->
                service(SecureActionService::class, serviceName)
                    ?.request(activity.lifecycleScope, Pair(SignCodeType.PIN_CODE, ""), null)
        }
    }
}
