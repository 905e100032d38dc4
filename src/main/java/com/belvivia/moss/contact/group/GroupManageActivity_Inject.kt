/*
 * Copies the "groupId" extra into GroupManageActivity.groupId according to the globally configured
 * auto-wire mode. Default mode keeps the current value when the bundle yields null, Override mode
 * assigns whatever the bundle yields, including null, and any other mode changes nothing.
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
class GroupManageActivity_Inject : Inject<GroupManageActivity> {
    /**
     * The activity declares no service fields, so there is nothing to inject.
     */
    override fun injectService(target: GroupManageActivity) {
    }

    override fun injectAttrValue(target: GroupManageActivity) {
        // An absent intent or absent extras gives an empty bundle, which leaves the field
        // untouched.
        injectAttrValue(target, target.intent?.extras ?: Bundle())
    }

    override fun injectAttrValue(target: GroupManageActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        // The key check comes first, so even Override mode never clears the field when the key is
        // missing.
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
