/*
 * Copies the dialog's arguments bundle into its autowired fields. For each of the four keys
 * present in the bundle, the configured AttrAutoWireMode decides the write. Default keeps the
 * current field value when the bundle holds null, Override writes the bundle value as is, and any
 * other mode leaves the field alone.
 */
package com.belvivia.moss.toolkit.upgrade

import android.os.Bundle
import androidx.annotation.Keep
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno()
class AppUpgradeDialogFragment_Inject : Inject<AppUpgradeDialogFragment> {


    /**
     * The dialog has no injected services, so nothing happens here.
     */
    override fun injectService(target: AppUpgradeDialogFragment) {

    }

    override fun injectAttrValue(target: AppUpgradeDialogFragment) {
        // Without arguments an empty bundle is used, so no key matches and every field keeps its
        // initial value.
        injectAttrValue(target, target.arguments ?: Bundle())
    }

    override fun injectAttrValue(target: AppUpgradeDialogFragment, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "appUpgrade")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.appUpgrade = ParameterSupport.getParcelable<AppUpgrade>(bundle, "appUpgrade") ?: target.appUpgrade }
                AttrAutoWireMode.Override -> { target.appUpgrade = ParameterSupport.getParcelable<AppUpgrade>(bundle, "appUpgrade") }
                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "isIgnoreForceUpdate")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.isIgnoreForceUpdate = ParameterSupport.getBoolean(bundle, "isIgnoreForceUpdate") ?: target.isIgnoreForceUpdate }
                // The field is a non-null Boolean, so Override asserts the stored value. A key
                // present but mapped to null makes this throw, whereas Default would keep the
                // current value.
                AttrAutoWireMode.Override -> { target.isIgnoreForceUpdate = ParameterSupport.getBoolean(bundle, "isIgnoreForceUpdate")!! }
                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "title")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.title = ParameterSupport.getString(bundle, "title") ?: target.title }
                AttrAutoWireMode.Override -> { target.title = ParameterSupport.getString(bundle, "title") }
                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "content")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.content = ParameterSupport.getString(bundle, "content") ?: target.content }
                AttrAutoWireMode.Override -> { target.content = ParameterSupport.getString(bundle, "content") }
                else -> {}
            }
        }
    }

}
