/*
 * Copies the isLogout extra from the activity's intent into the activity, following the router's
 * configured auto-wire mode. When the intent has no extras, an empty Bundle is used instead, so
 * nothing is assigned.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle

import androidx.annotation.Keep

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class SwitchAccountActivity_Inject : Inject<SwitchAccountActivity> {
    @Suppress("UNCHECKED_CAST")
    override fun injectService(target: SwitchAccountActivity) {
    }

    override fun injectAttrValue(target: SwitchAccountActivity) {
        target.intent?.extras?.also { injectAttrValue(target, it) }
            ?: injectAttrValue(target, Bundle())
    }

    override fun injectAttrValue(target: SwitchAccountActivity, bundle: Bundle) {
        with(target) {
            val autoWireMode = Component.requiredConfig().attrAutoWireMode
            val key = "isLogout"
            // If the key is absent, isLogout keeps its current value in every mode.
            if (ParameterSupport.containsKey(bundle, key)) {
                when (autoWireMode) {
                    AttrAutoWireMode.Default -> {
                        // In Default mode, a null read keeps the current value.
                        isLogout = ParameterSupport.getBoolean(bundle, key) ?: isLogout
                    }

                    AttrAutoWireMode.Override -> {
                        // In Override mode, a null read throws NullPointerException.
                        isLogout = ParameterSupport.getBoolean(bundle, key)!!
                    }

                    else -> {}
                }
            }

        }
    }
}
