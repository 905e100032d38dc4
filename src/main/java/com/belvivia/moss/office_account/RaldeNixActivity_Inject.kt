/*
 * Copies the "url" extra from the launching intent into RaldeNixActivity.url, following the
 * component framework's attribute auto-wire mode; no services are injected.
 */
package com.belvivia.moss.office_account

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

/**
 *  这个类的代码是自动生成的，不需要手动编写，也不要手动更改，用于自动注入代码中需要赋值的成员变量
 */
@Keep
@ComponentGeneratedAnno
class RaldeNixActivity_Inject : Inject<RaldeNixActivity> {

    override fun injectService(target: RaldeNixActivity) {
    }

    override fun injectAttrValue(target: RaldeNixActivity) {
        // A missing intent or missing extras gives an empty Bundle, so url is left untouched.
        val bundle: Bundle = target.intent?.extras ?: Bundle()
        injectAttrValue(target, bundle)
    }

    override fun injectAttrValue(target: RaldeNixActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        // If url was "a" and the extra's value is null, Default mode keeps "a", Override mode sets
        // null, and any other mode leaves url unchanged.
        if (ParameterSupport.containsKey(bundle, "url")) {
            when(attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.url = ParameterSupport.getString(bundle, "url") ?: target.url
                }
                AttrAutoWireMode.Override -> {
                    target.url = ParameterSupport.getString(bundle, "url")
                }
                    else -> {}
            }
        }
    }

}
