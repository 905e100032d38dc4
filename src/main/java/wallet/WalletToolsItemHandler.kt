/*
 * Acts as a (MoreItem) -> Unit callback, so the tools popup can take an instance as its click
 * handler; each call dismisses the popup before opening anything.
 */
package wallet

import android.content.Context
import android.content.Intent
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import com.belvivia.moss.wallet.model.MoreItem
import com.belvivia.moss.wallet.settings.PreferencesActivity
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import com.xiaojinzi.component.impl.Router

/**
 * Opens what a tools entry of the dashboard names; the popup closes first. Preferences open for a
 * result, so the dashboard reloads after a change.
 */
class WalletToolsItemHandler(
    private val popup: PopupWindow,
    private val context: Context,
    private val refreshResult: ActivityResultLauncher<Intent>,
) : (MoreItem) -> Unit {
    override fun invoke(item: MoreItem) {
        popup.dismiss()
        // Security and beneficiary account start their activities directly. Service agreement goes
        // through the router to wallet/service_agreement with isShowSignedAgreements set to true.
        // Any other item only closes the popup.
        when (item) {
            MoreItem.SECURITY -> context.startActivity(SecurityActivity.createIntent(context))
            MoreItem.PREFERENCES -> refreshResult.launch(Intent(context, PreferencesActivity::class.java))
            MoreItem.BENEFICIARY_ACCOUNT -> context.startActivity(Intent(context, com.belvivia.moss.wallet.settings.account.BeneficiaryAccountActivity::class.java))
            MoreItem.SERVICE_AGREEMENT -> Router.with(context).host("wallet").path("/service_agreement")
                .putBoolean("isShowSignedAgreements", true).forward()
            else -> Unit
        }
    }
}
