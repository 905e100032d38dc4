/*
 * Fills RegisterActivity.isSwitchAccount from a Bundle according to the configured
 * AttrAutoWireMode; injectService does nothing. When the value is true, submitRegistration logs
 * out the current user before creating the new account.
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
class RegisterActivity_Inject : Inject<RegisterActivity> {

    override fun injectService(
        target: RegisterActivity
    ) {
    }

    override fun injectAttrValue(target: RegisterActivity) {
        // A missing intent or missing extras becomes an empty Bundle, so the field stays as it is.
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }

    override fun injectAttrValue(target: RegisterActivity, bundle: Bundle) {
        val autoWireMode = Component.requiredConfig().attrAutoWireMode
        // target.isSwitchAccount
        if (ParameterSupport.containsKey(bundle, "isSwitchAccount")) {
            // Only a present key changes the field. Override needs a readable boolean or the !!
            // throws, and modes other than Override and Default ignore the key.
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
