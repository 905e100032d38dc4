/*
 * Copies the routed "pubkey" and "type" extras into a ProfileActivity. The one-argument
 * injectAttrValue uses the intent's extras, or an empty Bundle when there is no intent or no
 * extras, and passes them to the two-argument form. A key is read only when it is present, and the
 * configured AttrAutoWireMode decides whether a null read overwrites the field. injectService does
 * nothing.
 */
package com.belvivia.moss.contact

import android.os.Bundle

import androidx.annotation.Keep

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class ProfileActivity_Inject : Inject<ProfileActivity> {
    override fun injectService(target: ProfileActivity) {
    }

    override fun injectAttrValue(target: ProfileActivity) {
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }

    override fun injectAttrValue(target: ProfileActivity, bundle: Bundle) {
        val attrAutoWiredMode = Component.requiredConfig().getAttrAutoWireMode()
        if (ParameterSupport.containsKey(bundle, "pubkey")) {
            when (attrAutoWiredMode) {
                // Override writes whatever is read, so a present but null value clears pubkey.
                AttrAutoWireMode.Override -> {
                    target.pubkey = ParameterSupport.getString(bundle, "pubkey")
                }
                AttrAutoWireMode.Default -> {
                    // Default keeps the field's current value when the read returns null.
                    target.pubkey = ParameterSupport.getString(bundle, "pubkey")
                            ?: target.pubkey
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "type")) {
            when (attrAutoWiredMode) {
                AttrAutoWireMode.Override -> {
                    // The !! throws NullPointerException if getInt returns null for a present key.
                    target.type = ParameterSupport.getInt(bundle, "type")!!
                }
                AttrAutoWireMode.Default -> {
                    // A null read keeps the current value, which is PRIVATE unless it was already
                    // set.
                    target.type = ParameterSupport.getInt(bundle, "type") ?: target.type
                }
                else -> {
                }
            }
        }
    }
}
