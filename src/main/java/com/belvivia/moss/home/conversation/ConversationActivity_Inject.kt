/*
 * Copies intent extras into ConversationActivity's pubkey, msgId and type fields. A key is read
 * only when the bundle contains it, and the configured auto-wire mode decides how. Default keeps
 * the current value when the read gives null, Override assigns the read result as it is, and any
 * other mode leaves the field untouched. A missing intent or missing extras are treated as an
 * empty bundle.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class ConversationActivity_Inject : Inject<ConversationActivity> {
    /**
     * No services are injected into this activity.
     */
    override fun injectService(target: ConversationActivity) {}
    override fun injectAttrValue(target: ConversationActivity) {
        val bundle = target.intent?.extras ?: Bundle()
        injectAttrValue(target, bundle)
    }

    override fun injectAttrValue(target: ConversationActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        val key_pubkey: String = "pubkey"
        if (ParameterSupport.containsKey(bundle, key_pubkey)) {
            when(attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.pubkey = ParameterSupport.getString(bundle, key_pubkey) ?: target.pubkey }
                AttrAutoWireMode.Override -> { target.pubkey = ParameterSupport.getString(bundle, key_pubkey) }
                else -> {}
            }
        }
        val key_msgId: String = "msgId"
        if (ParameterSupport.containsKey(bundle, key_msgId)) {
            when(attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.msgId = ParameterSupport.getString(bundle, key_msgId) ?: target.msgId }
                AttrAutoWireMode.Override -> { target.msgId = ParameterSupport.getString(bundle, key_msgId) }
                else -> {}
            }
        }
        val key_type: String = "type"
        if (ParameterSupport.containsKey(bundle, key_type)) {
            when(attrAutoWireMode) {
                AttrAutoWireMode.Default -> { target.type = ParameterSupport.getInt(bundle, key_type) ?: target.type }
                // type is a non-null Int, so in Override mode a null read throws here instead of
                // being assigned.
                AttrAutoWireMode.Override -> { target.type = ParameterSupport.getInt(bundle, key_type)!! }
                else -> {}
            }
        }
    }
}
