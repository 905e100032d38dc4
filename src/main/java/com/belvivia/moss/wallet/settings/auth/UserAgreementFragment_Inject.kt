/*
 * Copies requestKey, isUpdate and isShowSignedAgreements from a Bundle into a
 * UserAgreementFragment; it injects no services. Each key is read only when the bundle contains
 * it, so missing keys leave the field defaults in place. How a present key is applied depends on
 * the configured AttrAutoWireMode.
 */
package com.belvivia.moss.wallet.settings.auth

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class UserAgreementFragment_Inject : Inject<UserAgreementFragment> {

    override fun injectService(target: UserAgreementFragment) {

    }

    override fun injectAttrValue(target: UserAgreementFragment) {
        // A fragment without arguments is handled as an empty bundle, so every field keeps its
        // default.
        val extras = target.arguments ?: Bundle()
        injectAttrValue(target, extras)
    }

    override fun injectAttrValue(target: UserAgreementFragment, bundle: Bundle) {
        // The mode is read once and applies to all three keys.
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "requestKey")) {
            when (attrAutoWireMode) {
                // In Default mode a null value from the bundle keeps the field's current value.
                AttrAutoWireMode.Default -> target.requestKey = ParameterSupport.getString(bundle, "requestKey") ?: target.requestKey
                // In Override mode a present key holding null throws a NullPointerException
                // through !!. Any other mode leaves the field untouched.
                AttrAutoWireMode.Override -> target.requestKey = ParameterSupport.getString(bundle, "requestKey")!!
                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "isUpdate")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> target.isUpdate = ParameterSupport.getBoolean(bundle, "isUpdate") ?: target.isUpdate
                AttrAutoWireMode.Override -> target.isUpdate = ParameterSupport.getBoolean(bundle, "isUpdate")!!
                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "isShowSignedAgreements")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> target.isShowSignedAgreements = ParameterSupport.getBoolean(bundle, "isShowSignedAgreements") ?: target.isShowSignedAgreements
                AttrAutoWireMode.Override -> target.isShowSignedAgreements = ParameterSupport.getBoolean(bundle, "isShowSignedAgreements")!!
                else -> {}
            }
        }
    }
}
