/*
 * Copies the "roomId" launch extra into a CreateRedPacketActivity. The globally configured
 * auto-wire mode decides how a missing value is handled. The one-argument injectAttrValue reads
 * the intent extras and passes them to the bundle overload, and injectService does nothing.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@ComponentGeneratedAnno
@Keep
class CreateRedPacketActivity_Inject  : Inject<CreateRedPacketActivity> {
    
    override fun injectService(target: CreateRedPacketActivity) {

    }
    
    override fun injectAttrValue(target: CreateRedPacketActivity) {
        // With no intent or no extras, an empty bundle is used, so the key check below fails and
        // nothing is set.
        injectAttrValue(target, target.getIntent()?.getExtras() ?: android.os.Bundle())
    }
    
    override fun injectAttrValue(target: CreateRedPacketActivity, bundle: android.os.Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "roomId")) run {
            when (attrAutoWireMode) {
                // In Default mode a null string falls back to getDefaultRoomId(). In Override mode
                // the value is set even when null, and any other mode leaves the activity
                // untouched.
                AttrAutoWireMode.Default -> target.setRoomId(ParameterSupport.getString(bundle, "roomId") ?: target.getDefaultRoomId())
                AttrAutoWireMode.Override -> target.setRoomId(ParameterSupport.getString(bundle, "roomId"))
                else -> Unit
            }
        }
    }
    
}
