/*
 * Copies extras from a Bundle into GroupApplyActivity's fields. The one-argument form reads the
 * activity's intent extras and passes them to the two-argument form. Each field is touched only
 * when its key is present. How a missing or null value is treated depends on the globally
 * configured auto-wire mode.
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
public class GroupApplyActivity_Inject : Inject<GroupApplyActivity> {
  public override fun injectAttrValue(target: GroupApplyActivity) {
    // A null intent and null extras both fall back to an empty Bundle, so no key is found and no
    // field changes.
    val bundle: Bundle = target.intent?.getExtras() ?: Bundle()
    injectAttrValue(target = target, bundle = bundle)
  }

  public override fun injectAttrValue(target: GroupApplyActivity, bundle: Bundle) {
    // The mode is read once per call, so every field in one call follows the same mode.
    val requiredConfig = Component.requiredConfig()
    val attrAutoWireMode = requiredConfig.attrAutoWireMode
    if (ParameterSupport.containsKey(bundle, "pubkeys")) {
      // In Default mode, a null read keeps the field's current value. In Override mode, a null
      // replaces it, except for the non-null pubkeys array, where the !! throws instead. Any other
      // mode leaves the field unchanged.
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.pubkeys =
            ParameterSupport.getStringArray(bundle, "pubkeys") ?: target.pubkeys
        AttrAutoWireMode.Override -> target.pubkeys =
            ParameterSupport.getStringArray(bundle, "pubkeys")!!
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "groupId")) {
      when (attrAutoWireMode) {
        // Example: if the groupId key maps to null, Default mode keeps the old groupId and
        // Override mode sets it to null.
        AttrAutoWireMode.Default -> target.groupId = ParameterSupport.getString(bundle, "groupId") ?: target.groupId
        AttrAutoWireMode.Override -> target.groupId = ParameterSupport.getString(bundle, "groupId")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "action")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.action = ParameterSupport.getString(bundle, "action") ?: target.action
        AttrAutoWireMode.Override -> target.action = ParameterSupport.getString(bundle, "action")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "adminPubkey")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.adminPubkey = ParameterSupport.getString(bundle,
            "adminPubkey") ?: target.adminPubkey
        AttrAutoWireMode.Override -> target.adminPubkey = ParameterSupport.getString(bundle,
            "adminPubkey")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "name")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.name = ParameterSupport.getString(bundle, "name") ?: target.name
        AttrAutoWireMode.Override -> target.name = ParameterSupport.getString(bundle, "name")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "picture")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.picture = ParameterSupport.getString(bundle, "picture") ?: target.picture
        AttrAutoWireMode.Override -> target.picture = ParameterSupport.getString(bundle, "picture")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "createdAt")) {
      when (attrAutoWireMode) {
        // createdAt is a non-null Long, so Override asserts the read value with !!. Default keeps
        // the existing value, which is 0 unless set earlier.
        AttrAutoWireMode.Default -> target.createdAt = ParameterSupport.getLong(bundle, "createdAt") ?: target.createdAt
        AttrAutoWireMode.Override -> target.createdAt = ParameterSupport.getLong(bundle, "createdAt")!!
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "sig")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.sig = ParameterSupport.getString(bundle, "sig") ?: target.sig
        AttrAutoWireMode.Override -> target.sig = ParameterSupport.getString(bundle, "sig")
        else-> {}
      }
    }
    if (ParameterSupport.containsKey(bundle, "sharedPubkey")) {
      when (attrAutoWireMode) {
        AttrAutoWireMode.Default -> target.sharedPubkey = ParameterSupport.getString(bundle, "sharedPubkey") ?: target.sharedPubkey
        AttrAutoWireMode.Override -> target.sharedPubkey = ParameterSupport.getString(bundle, "sharedPubkey")
        else-> {}
      }
    }
  }

  /**
   * No services are injected into this activity.
   */
  public override fun injectService(target: GroupApplyActivity) {
  }
}
