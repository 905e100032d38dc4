/*
 * Copies the walletAsset parcelable from the launching intent's extras into the activity. With no
 * intent or no extras an empty Bundle is used, so the key is not found and the field stays
 * unchanged.
 */
package com.belvivia.moss.wallet.payout

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.belvivia.moss.wallet.model.WalletAsset
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
public class PayOutActivity_Inject: Inject<PayOutActivity> {

    override fun injectService(target: PayOutActivity) {
    }

    override fun injectAttrValue(target: PayOutActivity) {
        val intent: Intent? = target.intent
        val bundle: Bundle = intent?.extras ?: Bundle()
        injectAttrValue(target, bundle)
    }

    /**
     * How a present key is applied depends on the configured auto-wire mode; a missing key leaves
     * the field untouched in every mode.
     */
    override fun injectAttrValue(target: PayOutActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        val parameterSupport: ParameterSupport = ParameterSupport

        if (parameterSupport.containsKey(bundle, "walletAsset")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    // Default mode keeps the existing walletAsset when the stored value is null.
                    target.walletAsset = parameterSupport.getParcelable(
                        bundle,
                        "walletAsset"
                    ) as WalletAsset? ?: target.walletAsset
                }
                AttrAutoWireMode.Override -> {
                    // Override mode assigns the stored value even when it is null.
                    target.walletAsset = parameterSupport.getParcelable(
                        bundle,
                        "walletAsset"
                    ) as WalletAsset?
                }
                else -> {}
            }
        }

    }

}
