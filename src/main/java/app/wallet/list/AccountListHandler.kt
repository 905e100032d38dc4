/*
 * Configures the account list adapter and handles taps on its rows, with both stages in one
 * callable chosen by step. Step 0 runs as the BRV setup block: it registers the beneficiary
 * account row layout for WalletAccount, binds each row, and sends item clicks to a new handler at
 * step 1 that has the same selectMode and launcher. Any other step treats the receiver as the
 * tapped view holder.
 */
package app.wallet.list

import com.belvivia.moss.wallet.databinding.RecyclerItemBeneficiaryAccountBinding
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.wallet.model.WalletAccount
import com.belvivia.moss.wallet.settings.account.AccountActivity
import com.belvivia.moss.wallet.settings.account.SelectAccountActivity
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

class AccountListHandler(
    val selectMode: Boolean,
    val resultLauncher: ActivityResultLauncher<Intent>?,
    val step: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(receiver: Any?, argument: Any?) {
        when (step) {
            0 -> {
                // setup block: registers the account item layout and its click handler
                val adapter = receiver as BindingAdapter

                // Both branches map WalletAccount to the same layout. Interface types go into
                // interfacePool and concrete classes into typePool.
                if (Modifier.isInterface(WalletAccount::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<WalletAccount>()] = BeneficiaryAccountLayout(2)
                } else {
                    adapter.typePool[typeOf<WalletAccount>()] = BeneficiaryAccountLayoutSecondary(2)
                }

                adapter.onBind {
                    getBinding<RecyclerItemBeneficiaryAccountBinding>().accountView.bindAccount(!selectMode, getModel<WalletAccount>())
                }

                // A new handler is built on every click, so its step is 1 while the setup instance
                // keeps step 0.
                adapter.onClick(R.id.beneficiary_account_item) { AccountListHandler(selectMode, resultLauncher, 1).invoke(this, it) }
            }

            else -> {
                val vh = receiver as BindingAdapter.BindingViewHolder
                val ctx = vh.context

                if (selectMode) {
                    // In select mode, a tap outside SelectAccountActivity does nothing. Inside it,
                    // the tapped model goes back as the activity result extra and the screen
                    // closes.
                    if (ctx is SelectAccountActivity) {
                        val intent = Intent()
                        intent.putExtra("account_result_data", vh.getModel<Parcelable>())
                        ctx.setResult(6710886, intent)
                        ctx.finish()
                    }
                } else {
                    val account = vh.getModel<WalletAccount>()
                    // With a null launcher, a tap outside select mode does nothing.
                    resultLauncher?.let {
                        // opens the account screen for the tapped account
                        val builder = ActivityIntents.IntentBuilder()
                        builder.setTargetClass(ctx, AccountActivity::class.java)
                        val intent = builder.intent
                        intent.putExtra("args_type", 3)
                        intent.putExtra("args_account", account)
                        it.launch(intent)
                    }
                }
            }
        }
    }
}
