/*
 * Copies the pubkey, motionEvent and height entries of a bundle into a VoiceFragment's fields. The
 * configured auto-wire mode decides each assignment: Default keeps the current value when the
 * bundle holds null, Override assigns the bundle value as it is, and other modes leave the field
 * alone. Keys absent from the bundle are skipped, and no services are injected.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class VoiceFragment_Inject : Inject<VoiceFragment> {
  public override fun injectService(target: VoiceFragment) {
  }

  public override fun injectAttrValue(target: VoiceFragment) {
    // A fragment with no arguments gets an empty bundle, so no field changes.
    val arguments = target.arguments ?: Bundle()
    this.injectAttrValue(target,arguments)
  }

  public override fun injectAttrValue(target: VoiceFragment, bundle: Bundle) {
    var attrAutoWireMode = Component.requiredConfig().getAttrAutoWireMode();
    if (ParameterSupport.containsKey(bundle, "pubkey")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.pubkey = ParameterSupport.getString(bundle, "pubkey") ?: target.pubkey
        AttrAutoWireMode.Override -> target.pubkey = ParameterSupport.getString(bundle, "pubkey")
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "motionEvent")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.motionEvent = ParameterSupport.getParcelable<MotionEvent>(bundle,"motionEvent") ?: target.motionEvent
        AttrAutoWireMode.Override -> target.motionEvent = ParameterSupport.getParcelable<MotionEvent>(bundle,"motionEvent")
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "height")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.height = ParameterSupport.getInt(bundle,"height") ?: target.height
        // In Override mode, a height entry that reads as null throws NullPointerException from the
        // !!.
        AttrAutoWireMode.Override -> target.height = ParameterSupport.getInt(bundle,"height")!!

        else -> {
        }
      }
    }
  }
}
