/*
 * Copies the optional isSwitchAccount boolean from a Bundle into a LoginActivity, following the
 * globally configured AttrAutoWireMode; no services are injected.
 */
package com.belvivia.moss.login

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class LoginActivity_Inject : Inject<LoginActivity> {

    override fun injectService(
        target: LoginActivity
    ) {
    }

    override fun injectAttrValue(target: LoginActivity) {
        // With no intent or no extras an empty Bundle is used, so the key check fails and the
        // field keeps its current value.
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }

    override fun injectAttrValue(target: LoginActivity, bundle: Bundle) {
        val autoWireMode = Component.requiredConfig().attrAutoWireMode
        // target.isSwitchAccount
        if (ParameterSupport.containsKey(bundle, "isSwitchAccount")) {
            // The field changes only when the key exists. Under Override, a present key whose
            // value ParameterSupport cannot read as a boolean makes the !! throw. Any mode other
            // than Override and Default leaves the field unchanged.
            when (autoWireMode) {
                AttrAutoWireMode.Override -> { // it must have a value
                    target.isSwitchAccount = ParameterSupport.getBoolean(bundle, "isSwitchAccount")!!
                }
                AttrAutoWireMode.Default -> {  // it can be empty, if this field has a default value
                    target.isSwitchAccount = ParameterSupport.getBoolean(bundle, "isSwitchAccount") ?: target.isSwitchAccount
                }
                else -> {}
            }
        }
    }

}
