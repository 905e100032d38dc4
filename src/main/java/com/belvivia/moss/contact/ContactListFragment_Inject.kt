package com.belvivia.moss.contact

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

/**
 * Fills the autowired fields of [ContactListFragment] from the arguments that newInstance puts in;
 * a missing key keeps the field's default.
 */
@Keep
@ComponentGeneratedAnno
class ContactListFragment_Inject : Inject<ContactListFragment> {

    override fun injectService(target: ContactListFragment) {
        // no content
    }

    override fun injectAttrValue(target: ContactListFragment) {
        injectAttrValue(target, target.arguments ?: Bundle())
    }

    override fun injectAttrValue(target: ContactListFragment, bundle: Bundle) {
        with(ParameterSupport) {
            target.fromSearch = getBoolean(bundle, "fromSearch") ?: target.fromSearch
            target.type = getInt(bundle, "type") ?: target.type
            target.sourcePubkey = getString(bundle, "sourcePubkey") ?: target.sourcePubkey
            target.groupId = getString(bundle, "groupId") ?: target.groupId
            target.selectAction = getString(bundle, "selectAction") ?: target.selectAction
            target.insets = getIntArray(bundle, "insets") ?: target.insets
            target.shareText = getString(bundle, "shareText") ?: target.shareText
            target.shareUris = getParcelableArrayList(bundle, "shareUris") ?: target.shareUris
            target.shareOfficeArticle = getParcelable(bundle, "shareOfficeArticle") ?: target.shareOfficeArticle
            target.shareRaldeNix = getParcelable(bundle, "shareRaldeNix") ?: target.shareRaldeNix
            target.isHome = getBoolean(bundle, "isHome") ?: target.isHome
        }
    }
}
