/*
 * Copies the "articleInfo" and "accountInfo" entries of a Bundle into the matching
 * RaldeNixShareFragment fields. The global attrAutoWireMode decides whether a null value may
 * overwrite a field that is already set. injectService has nothing to inject.
 */
package com.belvivia.moss.office_account

import android.os.Bundle
import androidx.annotation.Keep
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@ComponentGeneratedAnno
@Keep
class RaldeNixShareFragment_Inject: Inject<RaldeNixShareFragment> {
    override fun injectService(target: RaldeNixShareFragment) {
    }

    override fun injectAttrValue(target: RaldeNixShareFragment) {
        val bundle = target.arguments
        // Missing arguments become an empty Bundle, so neither containsKey check passes and both
        // fields keep their current values.
        injectAttrValue(target,bundle ?: Bundle())
    }

    override fun injectAttrValue(target: RaldeNixShareFragment, bundle: Bundle) {
        when(Component.requiredConfig().attrAutoWireMode){
            AttrAutoWireMode.Default -> {
                // In Default mode, a key that is present but holds null leaves the field as it
                // was. For example, an articleInfo set earlier survives an argument of articleInfo
                // = null.
                if (ParameterSupport.containsKey(bundle,"articleInfo")){ target.articleInfo = ParameterSupport.getParcelable(bundle,"articleInfo") as RaldeNixArticleShareInfo? ?: target.articleInfo }
                if (ParameterSupport.containsKey(bundle,"accountInfo")){ target.accountInfo = ParameterSupport.getParcelable(bundle,"accountInfo") as RaldeNixShareInfo? ?: target.accountInfo }
            }
            AttrAutoWireMode.Override -> {
                // In Override mode, a present key always replaces the field, so a null value
                // clears it.
                if (ParameterSupport.containsKey(bundle,"articleInfo")){ target.articleInfo = ParameterSupport.getParcelable(bundle,"articleInfo") as RaldeNixArticleShareInfo? }
                if (ParameterSupport.containsKey(bundle,"accountInfo")){ target.accountInfo = ParameterSupport.getParcelable(bundle,"accountInfo") as RaldeNixShareInfo? }
            }
            else -> {}
        }
    }
}
