/*
 * Copies the "notGrantedPermissions" string array into PermissionActivity, from the intent extras
 * or from an empty Bundle when there are none, following the configured auto-wire mode.
 */
package com.belvivia.moss.call

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
public class PermissionActivity_Inject : Inject<PermissionActivity> {
  public override fun injectService(target: PermissionActivity) {
  }

  public override fun injectAttrValue(target: PermissionActivity) {
    injectAttrValue(target, target.intent?.extras ?: Bundle())
  }

  public override fun injectAttrValue(target: PermissionActivity, bundle: Bundle) {
    val mode = Component.requiredConfig().attrAutoWireMode
    if (ParameterSupport.containsKey(bundle, "notGrantedPermissions")) {
      when (mode) {
        // Default keeps the current array when the lookup yields null, Override asserts non-null
        // and throws NullPointerException on null, and other modes skip the write.
        AttrAutoWireMode.Default -> {
          target.notGrantedPermissions = ParameterSupport.getStringArray(bundle,
              "notGrantedPermissions") ?: target.notGrantedPermissions
        }
        AttrAutoWireMode.Override -> {
          target.notGrantedPermissions = ParameterSupport.getStringArray(bundle,
              "notGrantedPermissions")!!
        }
        else -> {
        }
      }
    }
  }
}
