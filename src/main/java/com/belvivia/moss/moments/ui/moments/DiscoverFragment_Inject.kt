package com.belvivia.moss.moments.ui.moments

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class DiscoverFragment_Inject : Inject<DiscoverFragment> {

    override fun injectService(target: DiscoverFragment) {
        // Empty: no field of DiscoverFragment is marked for service injection
    }

    override fun injectAttrValue(target: DiscoverFragment) {
        val bundle = target.arguments ?: Bundle()
        injectAttrValue(target, bundle)
    }

    override fun injectAttrValue(
        target: DiscoverFragment,
        bundle: Bundle,
    ) {
        val serviceRequiredConfig = Component.requiredConfig()
        val attrAutoWireMode = serviceRequiredConfig.attrAutoWireMode
        // The field `insets` mark a key for ParameterSupport.getXxx and intent.getXxx method
        // The key is "insets"
        if (ParameterSupport.containsKey(bundle, "insets")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    // Keep the current value when the bundle yields no array
                    target.insets = run {
                        ParameterSupport.getIntArray(
                            bundle, "insets",
                        ) ?: target.insets
                    }
                }

                AttrAutoWireMode.Override -> {
                    // Get the value from the bundle based on the key provided in the annotation, and then
                    // assign it to the 'insets' field of the 'target' object.
                    target.insets = run {
                        ParameterSupport.getIntArray(
                            bundle, "insets",
                        )
                    }
                }

                else -> {}
            }
        }
    }


}
