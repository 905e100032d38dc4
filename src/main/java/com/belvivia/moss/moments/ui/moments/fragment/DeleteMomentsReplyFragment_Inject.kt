/*
 * Fills DeleteMomentsReplyFragment's postId, authorPubkey and replyId from a Bundle, which by
 * default is the fragment's arguments. Each key is checked for presence first. The configured
 * AttrAutoWireMode then decides how a found value is applied, and an absent key leaves its field
 * unchanged. The same block repeats once for each of the three fields.
 */
package com.belvivia.moss.moments.ui.moments.fragment

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@ComponentGeneratedAnno
@Keep
class DeleteMomentsReplyFragment_Inject : Inject<DeleteMomentsReplyFragment> {
    override fun injectService(target: DeleteMomentsReplyFragment) {
    }

    override fun injectAttrValue(target: DeleteMomentsReplyFragment) {
        // Missing arguments become an empty Bundle, so every containsKey check fails and all three
        // fields keep their current values.
        val __injectArgumentsBundle : Bundle? = target.arguments
        injectAttrValue(target, __injectArgumentsBundle ?: Bundle())
    }

    override fun injectAttrValue(target: DeleteMomentsReplyFragment, bundle: Bundle) {
        // The mode is read once per call, so all three fields follow the same mode.
        val __injectModel : AttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        run {
            if (
                ParameterSupport.containsKey(bundle, "postId")
            ) {
                when(__injectModel) {
                    AttrAutoWireMode.Default -> {
                        // In Default mode, a null lookup keeps the current value, so a postId key
                        // mapped to null leaves the field at its empty default.
                        target.postId = ParameterSupport.getString(bundle, "postId") ?: target.postId
                    }
                    AttrAutoWireMode.Override -> {
						// In Override mode, the lookup is forced non-null, so a null result throws
						// NullPointerException instead of keeping the old value.
						target.postId = ParameterSupport.getString(bundle, "postId")!!
                    }
                    else -> {
                    }
                }
            }
        }
        run {
            if (
                ParameterSupport.containsKey(bundle, "authorPubkey")
            ) {
                when(__injectModel) {
                    AttrAutoWireMode.Default -> {
                        target.authorPubkey = ParameterSupport.getString(bundle, "authorPubkey") ?: target.authorPubkey
                    }
                    AttrAutoWireMode.Override -> {
						target.authorPubkey = ParameterSupport.getString(bundle, "authorPubkey")!!
                    }
                    else -> {
                    }
                }
            }
        }
        run {
            if (
                ParameterSupport.containsKey(bundle, "replyId")
            ) {
                when(__injectModel) {
                    AttrAutoWireMode.Default -> {
                        target.replyId = ParameterSupport.getString(bundle, "replyId") ?: target.replyId
                    }
                    AttrAutoWireMode.Override -> {
						target.replyId = ParameterSupport.getString(bundle, "replyId")!!
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
