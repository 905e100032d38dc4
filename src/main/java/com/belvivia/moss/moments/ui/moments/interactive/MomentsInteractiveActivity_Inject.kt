/*
 * Copies the "isAll" extra from a bundle into MomentsInteractiveActivity.isAll, following the
 * configured auto-wire mode; no services are injected.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class MomentsInteractiveActivity_Inject : Inject<MomentsInteractiveActivity> {
    override fun injectService(target: MomentsInteractiveActivity) {

    }

    /**
     * Without an intent or extras an empty bundle is used, so the key check fails and no field
     * changes.
     */
    override fun injectAttrValue(target: MomentsInteractiveActivity) {
        injectAttrValue(
            target, target.intent?.extras ?: Bundle()
        )
    }

    override fun injectAttrValue(target: MomentsInteractiveActivity, bundle: Bundle) {
        val config = Component.requiredConfig()
        val currentMode = config.attrAutoWireMode
        // inject the attr fields of the property: "isAll" for the type MomentsInteractiveActivity
        if (ParameterSupport.containsKey(bundle, "isAll")) {
            when (currentMode) {
                // Override forces the bundle value; a null lookup throws at the !! assertion.
                AttrAutoWireMode.Override -> {
                    val parameterValue = ParameterSupport.getBoolean(
                        bundle = bundle, key = "isAll"
                    )
                    target.isAll = parameterValue!!
                }
                // Default falls back to the field's current value when the lookup gives null; any
                // other mode leaves the field alone.
                AttrAutoWireMode.Default -> {
                    val parameterValue = ParameterSupport.getBoolean(
                        bundle = bundle, key = "isAll"
                    )
                    target.isAll = parameterValue ?: target.isAll
                }
                else -> {}
            }
        }
    }

}
