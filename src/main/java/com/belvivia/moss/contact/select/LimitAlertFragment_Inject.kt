/*
 * Copies dialog settings from a Bundle into the fields of a LimitAlertFragment that have the same
 * names, with one block per field. The one-argument injectAttrValue passes the fragment's
 * arguments to the two-argument form, and injectService does nothing. A block is skipped when its
 * key is absent, so a fragment built without arguments keeps all its initializer values. A present
 * key is applied according to the global auto-wire mode: Default keeps the old value on null,
 * Override writes the value and requires it to be non-null, and any other mode changes nothing.
 */
package com.belvivia.moss.contact.select

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
public class LimitAlertFragment_Inject : Inject<LimitAlertFragment> {
    public override fun injectService(target: LimitAlertFragment) {
    }

    public override fun injectAttrValue(target: LimitAlertFragment) {
        // When the fragment has no arguments it gets an empty Bundle, so every key check fails and
        // every field keeps its default.
        injectAttrValue(target, target.arguments ?: Bundle())
    }

    public override fun injectAttrValue(target: LimitAlertFragment, bundle: Bundle) {
        // The mode is read once, so every field in this call is handled under the same mode.
        val mode: AttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "hintTitle")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val hintTitleVar: String? = ParameterSupport.getString(bundle, "hintTitle")
                    // In Default mode, a key stored as null falls back to the field's current
                    // value. For example, newInstance with a null content keeps the text from
                    // hintContent's initializer.
                    target.hintTitle = hintTitleVar ?: target.hintTitle
                }
                AttrAutoWireMode.Override -> {
                    // In Override mode, the !! throws a NullPointerException when the key is
                    // present but holds null, which is what newInstance stores for a null content
                    // or confirmText.
                    val hintTitleVar: String = ParameterSupport.getString(bundle, "hintTitle")!!
                    target.hintTitle = hintTitleVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "hintContent")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val hintContentVar: String? = ParameterSupport.getString(bundle,
                            "hintContent")
                    target.hintContent = hintContentVar ?: target.hintContent
                }
                AttrAutoWireMode.Override -> {
                    val hintContentVar: String = ParameterSupport.getString(bundle,
                            "hintContent")!!
                    target.hintContent = hintContentVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "confirmText")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val confirmTextVar: String? = ParameterSupport.getString(bundle, "confirmText")
                    target.confirmText = confirmTextVar ?: target.confirmText
                }
                AttrAutoWireMode.Override -> {
                    val confirmTextVar: String = ParameterSupport.getString(bundle, "confirmText")!!
                    target.confirmText = confirmTextVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "contentColorId")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    // The value is a colour resource id that onViewCreated passes to
                    // ContextCompat.getColor, so any int stored under this key must name a colour
                    // resource.
                    val contentColorIdVar: Int? = ParameterSupport.getInt(bundle, "contentColorId")
                    target.contentColorId = contentColorIdVar ?: target.contentColorId
                }
                AttrAutoWireMode.Override -> {
                    val contentColorIdVar: Int = ParameterSupport.getInt(bundle, "contentColorId")!!
                    target.contentColorId = contentColorIdVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "isShowTitle")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    // isShowTitle and isShowCancel follow the same two modes. newInstance sets
                    // both to false, which hides the title and the cancel button with its divider.
                    val isShowTitleVar: Boolean? = ParameterSupport.getBoolean(bundle, "isShowTitle")
                    target.isShowTitle = isShowTitleVar ?: target.isShowTitle
                }
                AttrAutoWireMode.Override -> {
                    val isShowTitleVar: Boolean = ParameterSupport.getBoolean(bundle, "isShowTitle")!!
                    target.isShowTitle = isShowTitleVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "isShowCancel")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val isShowCancelVar: Boolean? = ParameterSupport.getBoolean(bundle, "isShowCancel")
                    target.isShowCancel = isShowCancelVar ?: target.isShowCancel
                }
                AttrAutoWireMode.Override -> {
                    val isShowCancelVar: Boolean = ParameterSupport.getBoolean(bundle, "isShowCancel")!!
                    target.isShowCancel = isShowCancelVar
                }
                else -> {
                }
            }
        }
    }
}
