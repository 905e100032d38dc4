/*
 * Copies router extras into GroupNoticeActivity's groupId and action fields. The one-argument
 * injectAttrValue reads the activity intent's extras, using an empty Bundle when there are none,
 * and passes them to the Bundle overload. For each key that is present, the configured
 * AttrAutoWireMode decides the outcome: Default keeps the current value when the extra reads as
 * null, Override assigns the value read even if it is null, and any other mode leaves the field
 * alone. A key that is absent never touches its field.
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
class GroupNoticeActivity_Inject : Inject<GroupNoticeActivity> {

    override fun injectService(target: GroupNoticeActivity) {
        // no content
    }

    override fun injectAttrValue(target: GroupNoticeActivity): Unit {
        var mExtras = target.intent?.extras
        if (mExtras == null) {
            mExtras = Bundle()
        }
        this.injectAttrValue(target, mExtras)
    }

    override fun injectAttrValue(target: GroupNoticeActivity, bundle: Bundle) {
        // The wiring mode is read from the global Component config on each call, so both fields
        // follow the same mode.
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        with(ParameterSupport) {
            if (containsKey(bundle, "groupId")) {
                when (attrAutoWireMode) {
                    AttrAutoWireMode.Default -> {
                        target.groupId = getString(bundle, "groupId") ?: target.groupId
                    }

                    AttrAutoWireMode.Override -> {
                        target.groupId = getString(bundle, "groupId")
                    }

                    else -> {
                    }
                }
            }
            if (containsKey(bundle, "action")) {
                when (attrAutoWireMode) {
                    AttrAutoWireMode.Default -> {
                        target.action = getString(bundle, "action") ?: target.action
                    }

                    AttrAutoWireMode.Override -> {
                        target.action = getString(bundle, "action")
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
