/*
 * Copies the pubkey, burnTTLType, ttl and isGroup extras of the launching intent into a
 * BurnTTLSettingActivity. Each field is set only when its key is present, following the configured
 * auto-wire mode. A missing intent or missing extras gives an empty Bundle, so every field keeps
 * its declared default.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class BurnTTLSettingActivity_Inject : Inject<BurnTTLSettingActivity> {
    override fun injectService(activity: BurnTTLSettingActivity) {
    }

    override fun injectAttrValue(activity: BurnTTLSettingActivity) {
        val intent = activity.intent
        val extras = intent?.extras
        injectAttrValue(activity, extras ?: Bundle())
    }

    /**
     * In Default mode, a value that reads back as null leaves the field as it was. In Override
     * mode pubkey may become null, while the three non-null fields use !!, so a present key that
     * reads as null throws. Any other mode changes nothing.
     */
    override fun injectAttrValue(activity: BurnTTLSettingActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        val support = ParameterSupport
        // These keys must match the extra names written by BurnTTLSettingActivity.newIntent.
        if (support.containsKey(bundle, "pubkey")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getString(bundle, "pubkey")
                    activity.pubkey = value ?: activity.pubkey
                }
                AttrAutoWireMode.Override -> {
                    activity.pubkey = support.getString(bundle, "pubkey")
                }
                else -> {}
            }
        }
        if (support.containsKey(bundle, "burnTTLType")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getInt(bundle, "burnTTLType")
                    activity.burnTTLType = value ?: activity.burnTTLType
                }
                AttrAutoWireMode.Override -> {
                    activity.burnTTLType = support.getInt(bundle, "burnTTLType")!!
                }
                else -> {}
            }
        }
        if (support.containsKey(bundle, "ttl")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getLong(bundle, "ttl")
                    activity.ttl = value ?: activity.ttl
                }
                AttrAutoWireMode.Override -> {
                    activity.ttl = support.getLong(bundle, "ttl")!!
                }
                else -> {}
            }
        }
        if (support.containsKey(bundle, "isGroup")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Default -> {
                    val value = support.getBoolean(bundle, "isGroup")
                    activity.isGroup = value ?: activity.isGroup
                }
                AttrAutoWireMode.Override -> {
                    activity.isGroup = support.getBoolean(bundle, "isGroup")!!
                }
                else -> {}
            }
        }
    }
}
