/*
 * Fills CurrencyWalletActivity.walletAsset from a Bundle under the key "walletAsset", following
 * the configured auto-wire mode.
 */
package com.belvivia.moss.wallet.detail

import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class CurrencyWalletActivity_Inject : Inject<CurrencyWalletActivity> {
    override fun injectService(target: CurrencyWalletActivity) {}

    override fun injectAttrValue(target: CurrencyWalletActivity) {
        // A missing intent or missing extras falls back to an empty Bundle, so the key check fails
        // and walletAsset keeps its current value.
        val extras = target.intent?.extras ?: android.os.Bundle()
        injectAttrValue(target, extras)
    }

    override fun injectAttrValue(target: CurrencyWalletActivity, bundle: android.os.Bundle) {
        val mode = Component.requiredConfig().getAttrAutoWireMode()
        with(ParameterSupport) {
            if (containsKey(bundle, "walletAsset")) {
                when (mode) {
                    // Default keeps the existing value when the parcelable read yields null.
                    AttrAutoWireMode.Default -> {
                        target.walletAsset = getParcelable(bundle, "walletAsset") as com.belvivia.moss.wallet.model.WalletAsset? ?: target.walletAsset
                    }
                    // Override assigns the read result even when it is null, and any other mode
                    // leaves the field untouched.
                    AttrAutoWireMode.Override -> {
                        target.walletAsset = getParcelable(bundle, "walletAsset") as com.belvivia.moss.wallet.model.WalletAsset?
                    }
                    else -> Unit
                }
            }
        }
    }
}
