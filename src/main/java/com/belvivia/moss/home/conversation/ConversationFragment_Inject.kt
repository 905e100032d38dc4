/*
 * Fills ConversationFragment's pubkey, isTextSizeExample, msgId and type from a Bundle for the
 * component library's Inject contract. The one-argument injectAttrValue reads the fragment's
 * arguments and passes them to the two-argument form. That form reads the global auto-wire mode
 * once and applies it key by key. String fields may end up null, while the Boolean and Int fields
 * always keep a value. injectService wires nothing.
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
 * 注入 ConversationFragment 的服务和属性的实现
 */
@Keep
@ComponentGeneratedAnno
class ConversationFragment_Inject: Inject<ConversationFragment> {

    override fun injectAttrValue(target: ConversationFragment) {
        
        // A fragment created without arguments gets an empty Bundle, so no key is found and every
        // field keeps its default.
        injectAttrValue(
            target = target,
            bundle = target.arguments ?: Bundle()
        )
        
    }

    override fun injectAttrValue(target: ConversationFragment, bundle: Bundle) {
        
        val mAttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        
        // Only keys present in the Bundle are touched. Default keeps the old value when the stored
        // one is null, Override writes whatever is stored, and other modes skip the key.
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
        
        // Default falls back to the current flag when the read yields null, because the property
        // cannot hold null. Override relies on the stored value being a real Boolean.
        if (ParameterSupport.containsKey(bundle, "isTextSizeExample")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.isTextSizeExample = ParameterSupport.getBoolean(bundle, "isTextSizeExample") ?: target.isTextSizeExample
                }
                AttrAutoWireMode.Override -> {
                    target.isTextSizeExample =  ParameterSupport.getBoolean(bundle, "isTextSizeExample")!!
                }
                else -> {
                    
                }
            }
        }
        
        if (ParameterSupport.containsKey(bundle, "msgId")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.msgId = ParameterSupport.getString(bundle, "msgId") ?: target.msgId
                }
                AttrAutoWireMode.Override -> {
                    target.msgId =  ParameterSupport.getString(bundle, "msgId")
                }
                else -> {
                    
                }
            }
        }
        
        // The Int type field gets the same handling. Default keeps the current number on a null
        // read, so a fragment whose type is 2 and whose entry is null stays at 2.
        if (ParameterSupport.containsKey(bundle, "type")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.type = ParameterSupport.getInt(bundle, "type") ?: target.type
                }
                AttrAutoWireMode.Override -> {
                    target.type =  ParameterSupport.getInt(bundle, "type")!!
                }
                else -> {
                    
                }
            }
        }
        
    }

    override fun injectService(target: ConversationFragment) {
        
    }

}
