/*
 * Fills GroupNoticeAlertFragment.isEmpty from the fragment's arguments, using an empty Bundle when
 * there are none. If the isEmpty key is present, Default mode keeps the current value when the
 * read gives null, Override assigns the read value with !! so a null read throws, and other modes
 * leave it alone. Without the key, isEmpty keeps its initial false, so the dialog shows the post
 * wording.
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
class GroupNoticeAlertFragment_Inject : Inject<GroupNoticeAlertFragment> {

    override fun injectService(target: GroupNoticeAlertFragment) {
        // no content
    }

    override fun injectAttrValue(target: GroupNoticeAlertFragment): Unit {
        var mExtras = target.arguments
        if (mExtras == null) {
            mExtras = Bundle()
        }
        this.injectAttrValue(target, mExtras)
    }

    override fun injectAttrValue(target: GroupNoticeAlertFragment, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        with(ParameterSupport) {
            if (containsKey(bundle, "isEmpty")) {
                when (attrAutoWireMode) {
                    AttrAutoWireMode.Default -> {
                        target.isEmpty = getBoolean(bundle, "isEmpty") ?: target.isEmpty
                    }

                    AttrAutoWireMode.Override -> {
                        target.isEmpty = getBoolean(bundle, "isEmpty")!!
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
