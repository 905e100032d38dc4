/*
 * Copies the "pubkey" extra into ConversationTextPreviewActivity.pubkey for the component
 * library's Inject contract. The one-argument form passes the intent extras, or an empty Bundle,
 * to the two-argument form, and injectService wires nothing.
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
 * 注入 ConversationTextPreviewActivity 的服务和属性的实现
 */
@Keep
@ComponentGeneratedAnno
class ConversationTextPreviewActivity_Inject: Inject<ConversationTextPreviewActivity> {

    override fun injectAttrValue(target: ConversationTextPreviewActivity) {
        
        injectAttrValue(
            target = target,
            bundle = target.intent?.extras ?: Bundle()
        )
        
    }

    override fun injectAttrValue(target: ConversationTextPreviewActivity, bundle: Bundle) {
        
        val mAttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        
        // Only a present key is handled. Default keeps the old id on a null read, while Override
        // writes null, which makes loadPreview close the screen. Other modes skip the key.
        if (ParameterSupport.containsKey(bundle, "pubkey")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.pubkey = ParameterSupport.getString(bundle, "pubkey") ?: target.pubkey
                }
                AttrAutoWireMode.Override -> {
                    target.pubkey =  ParameterSupport.getString(bundle, "pubkey")
                }
                else -> {
                    
                }
            }
        }
        
    }

    override fun injectService(target: ConversationTextPreviewActivity) {
        
    }

}
