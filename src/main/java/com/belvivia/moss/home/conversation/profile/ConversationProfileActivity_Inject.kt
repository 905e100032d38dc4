/*
 * Copies the pubkey extra of the launching intent onto ConversationProfileActivity, following the
 * configured wiring mode. The variant without a bundle reads the intent's extras, using an empty
 * bundle when there are none, and passes them to the bundle variant. injectService does nothing.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

/**
 * The injector of ConversationProfileActivity's pubkey extra (the field is private, so it goes
 * through the activity's own accessors).
 */
@Keep
@ComponentGeneratedAnno
class ConversationProfileActivity_Inject : Inject<ConversationProfileActivity> {
    override fun injectService(activity: ConversationProfileActivity) {
    }

    override fun injectAttrValue(activity: ConversationProfileActivity) {
        val intent = activity.intent
        val extras = intent?.extras
        injectAttrValue(activity, extras ?: Bundle())
    }

    override fun injectAttrValue(activity: ConversationProfileActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        val support = ParameterSupport
        // When the bundle has no pubkey key, the activity's value is not touched in any mode.
        if (support.containsKey(bundle, "pubkey")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getString(bundle, "pubkey")
                    // In Default mode the activity keeps its current value when getString yields
                    // null.
                    activity.setPubkeyValue(value ?: activity.getPubkeyValue())
                }
                AttrAutoWireMode.Override -> {
                    // In Override mode the bundle's value is written even when it is null.
                    activity.setPubkeyValue(support.getString(bundle, "pubkey"))
                }
                else -> {}
            }
        }
    }
}
