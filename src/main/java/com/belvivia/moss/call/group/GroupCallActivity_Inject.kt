package com.belvivia.moss.call.group

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

/**
 * Fills GroupCallActivity's autowired fields from its intent extras. A key that is absent from
 * the bundle leaves its field untouched.
 */
@Keep
@ComponentGeneratedAnno
public class GroupCallActivity_Inject : Inject<GroupCallActivity> {
  public override fun injectService(target: GroupCallActivity) {
  }

  public override fun injectAttrValue(target: GroupCallActivity) {
    injectAttrValue(target, target.intent?.extras ?: Bundle())
  }

  public override fun injectAttrValue(target: GroupCallActivity, bundle: Bundle) {
    val mode = Component.requiredConfig().attrAutoWireMode
    if (ParameterSupport.containsKey(bundle, "groupId")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.groupId = ParameterSupport.getString(bundle, "groupId") ?: target.groupId
        }
        AttrAutoWireMode.Override -> {
          target.groupId = ParameterSupport.getString(bundle, "groupId")
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "dailyRoomUrl")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.dailyRoomUrl = ParameterSupport.getString(bundle, "dailyRoomUrl") ?: target.dailyRoomUrl
        }
        AttrAutoWireMode.Override -> {
          target.dailyRoomUrl = ParameterSupport.getString(bundle, "dailyRoomUrl")
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "dailyRoomId")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.dailyRoomId = ParameterSupport.getString(bundle, "dailyRoomId") ?: target.dailyRoomId
        }
        AttrAutoWireMode.Override -> {
          target.dailyRoomId = ParameterSupport.getString(bundle, "dailyRoomId")
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "action")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.action = ParameterSupport.getString(bundle, "action") ?: target.action
        }
        AttrAutoWireMode.Override -> {
          target.action = ParameterSupport.getString(bundle, "action")
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "isOutgoing")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.isOutgoing = ParameterSupport.getBoolean(bundle, "isOutgoing") ?: target.isOutgoing
        }
        AttrAutoWireMode.Override -> {
          target.isOutgoing = ParameterSupport.getBoolean(bundle, "isOutgoing")!!
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "isActive")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.isActive = ParameterSupport.getBoolean(bundle, "isActive") ?: target.isActive
        }
        AttrAutoWireMode.Override -> {
          target.isActive = ParameterSupport.getBoolean(bundle, "isActive")!!
        }
        else -> {
        }
      }
    }
    if (ParameterSupport.containsKey(bundle, "pubkeys")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.pubkeys = ParameterSupport.getStringArray(bundle, "pubkeys") ?: target.pubkeys
        }
        AttrAutoWireMode.Override -> {
          target.pubkeys = ParameterSupport.getStringArray(bundle, "pubkeys")
        }
        else -> {
        }
      }
    }
  }
}
