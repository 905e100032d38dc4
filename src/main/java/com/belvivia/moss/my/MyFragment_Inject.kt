/*
 * Copies the "insets" Bundle entry into MyFragment.insets according to the configured auto-wire
 * mode. The one-argument injectAttrValue uses the fragment's arguments, or an empty Bundle when
 * none are set. injectService does nothing.
 */
package com.belvivia.moss.my

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class MyFragment_Inject : Inject<MyFragment> {
    override fun injectService(target: MyFragment) {
    }

    override fun injectAttrValue(target: MyFragment) {
        val arguments = target.arguments
        injectAttrValue(target, arguments ?: Bundle())
    }

    override fun injectAttrValue(target: MyFragment, bundle: Bundle) {
        val m: AttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        // When the key is absent the field is left alone. Default keeps the old value if the
        // stored array is null. Override writes it even when it is null. Any other mode changes
        // nothing.
        if (ParameterSupport.containsKey(bundle, "insets")) {
            when (m) {
                AttrAutoWireMode.Default -> {
                    val attr_insets =
                        ParameterSupport.getIntArray(bundle, "insets")
                    target.insets = attr_insets ?: target.insets
                }
                AttrAutoWireMode.Override -> target.insets =
                    ParameterSupport.getIntArray(bundle, "insets")
                else -> {}
            }
        }
    }
}
