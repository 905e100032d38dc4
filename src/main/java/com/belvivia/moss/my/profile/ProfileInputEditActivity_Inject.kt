/*
 * Copies the "content" and "title" extras from a bundle into a ProfileInputEditActivity, following
 * the global attrAutoWireMode. In Default mode, a null read keeps the field's existing value; in
 * Override mode the read value is assigned even if it is null. Any other mode leaves the fields
 * alone. In every mode, a key missing from the bundle leaves its field untouched.
 */
package com.belvivia.moss.my.profile

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class ProfileInputEditActivity_Inject : Inject<ProfileInputEditActivity> {
    override fun injectService(target: ProfileInputEditActivity) {}
    override fun injectAttrValue(target: ProfileInputEditActivity) {
        // With no intent or no extras, an empty bundle is used, so both fields keep their values.
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }
    override fun injectAttrValue(target: ProfileInputEditActivity, bundle: Bundle) {
        val mode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "content")) {
            when (mode) {
                AttrAutoWireMode.Default -> target.content = ParameterSupport.getString(bundle, "content") ?: target.content
                AttrAutoWireMode.Override -> target.content = ParameterSupport.getString(bundle, "content")
                else -> {}
            }
        }
        // This early return skips only the title, because content has already been handled above.
        if (!ParameterSupport.containsKey(bundle, "title")) return
        when (mode) {
            AttrAutoWireMode.Default -> target.title = ParameterSupport.getInt(bundle, "title") ?: target.title
            AttrAutoWireMode.Override -> target.title = ParameterSupport.getInt(bundle, "title")
            else -> {}
        }
    }
}
