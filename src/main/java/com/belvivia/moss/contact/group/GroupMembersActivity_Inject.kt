/*
 * Sets GroupMembersActivity.groupId from the "groupId" extra, following the configured attribute
 * auto-wire mode. Under Default, a null value from the bundle keeps the existing field; under
 * Override, the bundle value replaces it even when null. Other modes, and bundles that lack the
 * key, leave the field as it is.
 */
package com.belvivia.moss.contact.group

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class GroupMembersActivity_Inject : Inject<GroupMembersActivity> {
    /**
     * There are no service fields on this activity to wire.
     */
    override fun injectService(target: GroupMembersActivity) {
    }

    override fun injectAttrValue(target: GroupMembersActivity) {
        // Null intent or extras fall back to an empty bundle, so nothing is assigned.
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }

    override fun injectAttrValue(target: GroupMembersActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        // Because the key presence is tested before the mode, a missing key never nulls the field.
        if (ParameterSupport.containsKey(bundle, "groupId")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.groupId = ParameterSupport.getString(
                        bundle,
                        "groupId",
                    ) ?: target.groupId
                }

                AttrAutoWireMode.Override -> {
                    target.groupId = ParameterSupport.getString(
                        bundle,
                        "groupId",
                    )
                }

                else -> {
                }
            }
        }
    }
}
