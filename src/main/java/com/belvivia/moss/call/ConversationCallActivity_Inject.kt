/*
 * Copies launch extras into ConversationCallActivity's fields. The one-argument injectAttrValue
 * reads the intent extras, or an empty Bundle when there are none, and passes them to the
 * two-argument form. For each key present in the bundle, the configured auto-wire mode decides the
 * write: Default keeps the field's current value when the lookup yields null, Override assigns the
 * lookup result as it is, and any other mode leaves the field alone.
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
public class ConversationCallActivity_Inject : Inject<ConversationCallActivity> {
  public override fun injectService(target: ConversationCallActivity) {
  }

  public override fun injectAttrValue(target: ConversationCallActivity) {
    // With an empty Bundle no key matches, so every field keeps its value.
    injectAttrValue(target, target.intent?.extras ?: Bundle())
  }

  public override fun injectAttrValue(target: ConversationCallActivity, bundle: Bundle) {
    var mode = Component.requiredConfig().attrAutoWireMode
    // An absent key leaves the field untouched in every mode, and the same pattern repeats for
    // each key below.
    if (ParameterSupport.containsKey(bundle, "pubkey")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          // For example, a "pubkey" lookup that yields null keeps the old pubkey under Default but
          // sets it to null under Override.
          target.pubkey = ParameterSupport.getString(bundle, "pubkey") ?: target.pubkey
        }
        AttrAutoWireMode.Override -> {
          target.pubkey = ParameterSupport.getString(bundle, "pubkey")
        }
        else -> {
        }
      }
    }

    if (ParameterSupport.containsKey(bundle, "type")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.type = ParameterSupport.getString(bundle, "type") ?: target.type
        }
        AttrAutoWireMode.Override -> {
          // type is asserted non-null here, so in Override mode a null lookup throws
          // NullPointerException instead of being stored.
          target.type = ParameterSupport.getString(bundle, "type")!!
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

    if (ParameterSupport.containsKey(bundle, "dailyRoomUrl")) {
      when (mode) {
        AttrAutoWireMode.Default -> {
          target.dailyRoomUrl = ParameterSupport.getString(bundle, "dailyRoomUrl") ?:
              target.dailyRoomUrl
        }
        AttrAutoWireMode.Override -> {
          target.dailyRoomUrl = ParameterSupport.getString(bundle, "dailyRoomUrl")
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
          // As with type, a null Boolean lookup in Override mode throws rather than writing.
          target.isOutgoing = ParameterSupport.getBoolean(bundle, "isOutgoing")!!
        }
        else -> {
        }
      }
    }
  }
}
