/*
 * Fills the launch fields of a SelectContactActivity from its Intent extras, each from the extra
 * with the same name. The one-argument injectAttrValue picks the extras, or an empty Bundle, and
 * passes them to the two-argument form; injectService does nothing. A field is set only when its
 * key is present, under the global auto-wire mode. Default keeps the current value when the read
 * gives null, Override writes whatever it reads, and any other mode leaves the field untouched.
 */
package com.belvivia.moss.contact.select

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
public class SelectContactActivity_Inject : Inject<SelectContactActivity> {
    public override fun injectService(target: SelectContactActivity) {
    }

    public override fun injectAttrValue(target: SelectContactActivity) {
        val intent: Intent? = target.intent
        // A null intent and an intent without extras both lead to an empty Bundle, so every key
        // check fails and all fields keep their declared values.
        val bundleIntent: Bundle = if (null != intent && null != intent.extras) {
            intent.getExtras()!!
        } else {
            Bundle()
        }
        injectAttrValue(target, bundleIntent)
    }

    public override fun injectAttrValue(target: SelectContactActivity, bundle: Bundle) {
        // The mode is read once, so every field in this call uses the same mode.
        val mode: AttrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "sourcePubkey")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val sourcePubkeyVar: String? = ParameterSupport.getString(bundle, "sourcePubkey")
                    target.sourcePubkey = sourcePubkeyVar ?: target.sourcePubkey
                }
                // The string and parcelable fields accept null in Override mode, so an extra
                // stored as null clears any value the activity declared.
                AttrAutoWireMode.Override -> {
                    val sourcePubkeyVar: String? = ParameterSupport.getString(bundle, "sourcePubkey")
                    target.sourcePubkey = sourcePubkeyVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "selectedPubkeys")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val selectedPubkeysVar: Array<String>? = ParameterSupport.getStringArray(bundle,
                            "selectedPubkeys")
                    // In Default mode, a null array keeps the current selection. A present empty
                    // array replaces it with no preselected pubkeys.
                    target.selectedPubkeys = selectedPubkeysVar ?: target.selectedPubkeys
                }
                AttrAutoWireMode.Override -> {
                    // Only selectedPubkeys and type use !!, so for these two fields, Override mode
                    // throws a NullPointerException when the extra is present but holds null.
                    val selectedPubkeysVar: Array<String> = ParameterSupport.getStringArray(bundle,
                            "selectedPubkeys")!!
                    target.selectedPubkeys = selectedPubkeysVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "groupId")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val groupIdVar: String? = ParameterSupport.getString(bundle, "groupId")
                    target.groupId = groupIdVar ?: target.groupId
                }
                AttrAutoWireMode.Override -> {
                    val groupIdVar: String? = ParameterSupport.getString(bundle, "groupId")
                    target.groupId = groupIdVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "selectAction")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val selectActionVar: String? = ParameterSupport.getString(bundle, "selectAction")
                    target.selectAction = selectActionVar ?: target.selectAction
                }
                AttrAutoWireMode.Override -> {
                    val selectActionVar: String? = ParameterSupport.getString(bundle, "selectAction")
                    target.selectAction = selectActionVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "type")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val typeVar: Int? = ParameterSupport.getInt(bundle, "type")
                    target.type = typeVar ?: target.type
                }
                AttrAutoWireMode.Override -> {
                    val typeVar: Int = ParameterSupport.getInt(bundle, "type")!!
                    target.type = typeVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "shareText")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val shareTextVar: String? = ParameterSupport.getString(bundle, "shareText")
                    target.shareText = shareTextVar ?: target.shareText
                }
                AttrAutoWireMode.Override -> {
                    val shareTextVar: String? = ParameterSupport.getString(bundle, "shareText")
                    target.shareText = shareTextVar
                }
                else -> {
                }
            }
        }
        // The URIs are read as an ArrayList<Uri> through getParcelableArrayList. In Default mode a
        // null result keeps the current list, while Override can set it to null.
        if (ParameterSupport.containsKey(bundle, "shareUris")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val shareUrisVar: ArrayList<Uri>? = ParameterSupport.getParcelableArrayList<Uri>(bundle,
                            "shareUris")
                    target.shareUris = shareUrisVar ?: target.shareUris
                }
                AttrAutoWireMode.Override -> {
                    val shareUrisVar: ArrayList<Uri>? = ParameterSupport.getParcelableArrayList<Uri>(bundle,
                            "shareUris")
                    target.shareUris = shareUrisVar
                }
                else -> {
                }
            }
        }
        // Example: an intent that carries only shareText and type changes just those two fields.
        // shareOfficeArticle and shareRaldeNix keep their declared values because their keys are
        // absent.
        if (ParameterSupport.containsKey(bundle, "shareOfficeArticle")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val shareOfficeArticleVar: RaldeNixArticleShareInfo? =
                            ParameterSupport.getParcelable<RaldeNixArticleShareInfo>(bundle, "shareOfficeArticle")
                    target.shareOfficeArticle = shareOfficeArticleVar ?: target.shareOfficeArticle
                }
                AttrAutoWireMode.Override -> {
                    val shareOfficeArticleVar: RaldeNixArticleShareInfo? =
                            ParameterSupport.getParcelable<RaldeNixArticleShareInfo>(bundle, "shareOfficeArticle")
                    target.shareOfficeArticle = shareOfficeArticleVar
                }
                else -> {
                }
            }
        }
        if (ParameterSupport.containsKey(bundle, "shareRaldeNix")) {
            when (mode) {
                AttrAutoWireMode.Default -> {
                    val shareRaldeNixVar: RaldeNixShareInfo? =
                            ParameterSupport.getParcelable<RaldeNixShareInfo>(bundle, "shareRaldeNix")
                    target.shareRaldeNix = shareRaldeNixVar ?: target.shareRaldeNix
                }
                AttrAutoWireMode.Override -> {
                    val shareRaldeNixVar: RaldeNixShareInfo? =
                            ParameterSupport.getParcelable<RaldeNixShareInfo>(bundle, "shareRaldeNix")
                    target.shareRaldeNix = shareRaldeNixVar
                }
                else -> {
                }
            }
        }
    }
}
