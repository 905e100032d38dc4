/*
 * Copies launch extras into GroupInfoActivity's autowired fields, one key per field, each named
 * after its property. The single-argument injectAttrValue reads the activity's intent extras, or
 * an empty Bundle when there are none, and hands them to the two-argument form. There each key is
 * checked for presence, and the globally configured attrAutoWireMode decides the write: Override
 * assigns whatever the lookup returns, Default keeps the field's current value when the lookup
 * gives null, and any other mode leaves the field alone.
 */
package com.belvivia.moss.contact.group

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@ComponentGeneratedAnno
@Keep
class GroupInfoActivity_Inject : Inject<GroupInfoActivity> {

    /**
     * No services are injected into this activity, so the body is empty.
     */
    override fun injectService( target: GroupInfoActivity) {
    }

    override fun injectAttrValue( target: GroupInfoActivity) {
        val intent = target.getIntent()
        // With no intent or no extras, an empty Bundle is used, so every containsKey check fails
        // and all fields keep their defaults.
        val bundle = intent?.getExtras() ?: Bundle()
        injectAttrValue( target, bundle)
    }

    override fun injectAttrValue( target: GroupInfoActivity,  bundle: Bundle) {
        // The mode is read once per call and applies to every key below.
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        run {
            // A key that is absent leaves the field untouched in every mode.
            if(ParameterSupport.containsKey(bundle, "pubkeys")) {
                when (attrAutoWireMode) {
                    AttrAutoWireMode.Override -> {
                        // Because pubkeys is non-null, under Override the !! throws a
                        // NullPointerException if the lookup returns null for a present key.
                        target.pubkeys = ParameterSupport.getStringArray(bundle,"pubkeys")!!;
                    }
                    AttrAutoWireMode.Default -> {
                        val pubkeys=ParameterSupport.getStringArray(bundle,"pubkeys");
                        // Default falls back to the current value, which is the empty array unless
                        // something already set it.
                        target.pubkeys= if(pubkeys != null) pubkeys else target.pubkeys;
                    }
                    else -> {
                    }
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "groupId")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    // Override writes null through for String fields, so a present key whose
                    // lookup returns null clears a value set earlier.
                    target.groupId = ParameterSupport.getString(bundle,"groupId");
                }
                AttrAutoWireMode.Default -> {
                    val groupId=ParameterSupport.getString(bundle,"groupId");
                    target.groupId= if(groupId != null) groupId else target.groupId;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "action")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.action= ParameterSupport.getString(bundle,"action");
                }
                AttrAutoWireMode.Default -> {
                    val action=ParameterSupport.getString(bundle,"action");
                    target.action= if(action != null) action else target.action;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "adminPubkey")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.adminPubkey= ParameterSupport.getString(bundle,"adminPubkey");
                }
                AttrAutoWireMode.Default -> {
                    val adminPubkey=ParameterSupport.getString(bundle,"adminPubkey");
                    target.adminPubkey= if(adminPubkey != null) adminPubkey else target.adminPubkey;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "name")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.name= ParameterSupport.getString(bundle,"name");
                }
                AttrAutoWireMode.Default -> {
                    val name=ParameterSupport.getString(bundle,"name");
                    target.name= if(name != null) name else target.name;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "picture")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.picture= ParameterSupport.getString(bundle,"picture");
                }
                AttrAutoWireMode.Default -> {
                    val picture=ParameterSupport.getString(bundle,"picture");
                    target.picture= if(picture != null) picture else target.picture;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "createdAt")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    // createdAt is a non-null Long, so Override also uses !!. Under Default an
                    // extra of 42 gives 42, while a null lookup keeps the current value, which is
                    // 0 when nothing set it.
                    target.createdAt = ParameterSupport.getLong(bundle,"createdAt")!!;
                }
                AttrAutoWireMode.Default -> {
                    val createdAt=ParameterSupport.getLong(bundle,"createdAt");
                    target.createdAt= if(createdAt != null) createdAt else target.createdAt;
                }
                else -> {
                }
            }
        }
        // sig and sharedPubkey follow the same String rules; their order has no effect because
        // each key writes only its own field.
        if(ParameterSupport.containsKey(bundle, "sig")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.sig= ParameterSupport.getString(bundle,"sig");
                }
                AttrAutoWireMode.Default -> {
                    val sig=ParameterSupport.getString(bundle,"sig");
                    target.sig= if(sig != null) sig else target.sig;
                }
                else -> {
                }
            }
        }
        if(ParameterSupport.containsKey(bundle, "sharedPubkey")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.sharedPubkey= ParameterSupport.getString(bundle,"sharedPubkey");
                }
                AttrAutoWireMode.Default -> {
                    val sharedPubkey=ParameterSupport.getString(bundle,"sharedPubkey");
                    target.sharedPubkey= if(sharedPubkey != null) sharedPubkey else target.sharedPubkey;
                }
                else -> {
                }
            }
        }
    }
}
