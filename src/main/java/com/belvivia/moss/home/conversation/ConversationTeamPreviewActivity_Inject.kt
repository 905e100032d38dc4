/*
 * Fills ConversationTeamPreviewActivity's teamMixed list from the intent extras for the component
 * library's Inject contract. The one-argument form passes the extras, or an empty Bundle when
 * there are none, to the two-argument form, and injectService wires nothing.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

/**
 * 注入 ConversationTeamPreviewActivity 的服务和属性的实现
 */
@Keep
@ComponentGeneratedAnno
class ConversationTeamPreviewActivity_Inject: Inject<ConversationTeamPreviewActivity> {

    override fun injectAttrValue(target: ConversationTeamPreviewActivity) {
        
        injectAttrValue(
            target = target,
            bundle = target.intent?.extras ?: Bundle()
        )
        
    }

    override fun injectAttrValue(target: ConversationTeamPreviewActivity, bundle: Bundle) {
        
        val mAttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        
        // This is the key that startActivity writes. Default keeps the existing list when the read
        // returns null, Override stores null in that case, and other modes leave the field
        // unchanged. Either way, a null list makes onCreate finish.
        if (ParameterSupport.containsKey(bundle, "teamMixed")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.teamMixed = ParameterSupport.getParcelableArrayList(bundle, "teamMixed") ?: target.teamMixed
                }
                AttrAutoWireMode.Override -> {
                    target.teamMixed =  ParameterSupport.getParcelableArrayList(bundle, "teamMixed")
                }
                else -> {
                    
                }
            }
        }
        
    }

    override fun injectService(target: ConversationTeamPreviewActivity) {
        
    }

}
