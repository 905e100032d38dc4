/*
 * Copies the "ttl" argument of a BurnCustomTTLFragment into its ttl field, following the
 * configured auto-wire mode. When the fragment has no arguments an empty Bundle is used instead,
 * so nothing is assigned.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class BurnCustomTTLFragment_Inject : Inject<BurnCustomTTLFragment> {
    override fun injectService(fragment: BurnCustomTTLFragment) {
    }

    override fun injectAttrValue(fragment: BurnCustomTTLFragment) {
        val arguments = fragment.arguments
        injectAttrValue(fragment, arguments ?: Bundle())
    }

    /**
     * In Default mode the current ttl is kept when the stored value reads back as null. Override
     * assigns whatever is read, null included. Any other mode changes nothing.
     */
    override fun injectAttrValue(fragment: BurnCustomTTLFragment, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        val support = ParameterSupport
        if (support.containsKey(bundle, "ttl")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getLong(bundle, "ttl")
                    fragment.ttl = value ?: fragment.ttl
                }
                AttrAutoWireMode.Override -> {
                    fragment.ttl = support.getLong(bundle, "ttl")
                }
                else -> {}
            }
        }
    }
}
