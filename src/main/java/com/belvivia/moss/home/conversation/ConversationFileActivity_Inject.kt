/*
 * Fills the fileName, fileSize and filePath fields of ConversationFileActivity from a Bundle, as
 * the component library's Inject contract requires. The one-argument injectAttrValue takes the
 * activity's intent extras and hands them to the two-argument form. That form reads the global
 * auto-wire mode once and applies it to each key in turn. injectService has nothing to wire.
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
 * 注入 ConversationFileActivity 的服务和属性的实现
 */
@Keep
@ComponentGeneratedAnno
class ConversationFileActivity_Inject: Inject<ConversationFileActivity> {

    override fun injectAttrValue(target: ConversationFileActivity) {
        
        // A missing intent or missing extras become an empty Bundle, so every key check fails and
        // all fields keep their current values.
        injectAttrValue(
            target = target,
            bundle = target.intent?.extras ?: Bundle()
        )
        
    }

    override fun injectAttrValue(target: ConversationFileActivity, bundle: Bundle) {
        
        val mAttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        
        // An absent key leaves the field alone in every mode. In Default mode a null stored under
        // the key also keeps the old value, so a fileName of "a.pdf" stays "a.pdf". Override
        // replaces it with null, and any other mode changes nothing.
        if (ParameterSupport.containsKey(bundle, "fileName")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.fileName = ParameterSupport.getString(bundle, "fileName") ?: target.fileName
                }
                AttrAutoWireMode.Override -> {
                    target.fileName =  ParameterSupport.getString(bundle, "fileName")
                }
                else -> {
                    
                }
            }
        }
        
        // The fileSize and filePath keys follow the same key check and mode rules as fileName.
        if (ParameterSupport.containsKey(bundle, "fileSize")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.fileSize = ParameterSupport.getString(bundle, "fileSize") ?: target.fileSize
                }
                AttrAutoWireMode.Override -> {
                    target.fileSize =  ParameterSupport.getString(bundle, "fileSize")
                }
                else -> {
                    
                }
            }
        }
        
        if (ParameterSupport.containsKey(bundle, "filePath")) {
            when (mAttrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    target.filePath = ParameterSupport.getString(bundle, "filePath") ?: target.filePath
                }
                AttrAutoWireMode.Override -> {
                    target.filePath =  ParameterSupport.getString(bundle, "filePath")
                }
                else -> {
                    
                }
            }
        }
        
    }

    override fun injectService(target: ConversationFileActivity) {
        
    }

}
