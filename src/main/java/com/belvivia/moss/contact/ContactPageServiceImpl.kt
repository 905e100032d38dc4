package com.belvivia.moss.contact

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.ServiceAnno
import homepage.BadgeListener
import homepage.HomePageService

/**
 * The contacts tab of the main screen: the contact list in its main mode (type 0).
 */
@ServiceAnno(value = [HomePageService::class], name = ["contact"])
class ContactPageServiceImpl : HomePageService {

    private var fragment: ContactListFragment? = null

    override fun getTitle(): String = getStr(R.string.contacts_tab_name)

    override fun getIcon(): Int = R.drawable.ic_tab_contact

    override fun getFragment(insets: Insets): Fragment {
        // Order is left, top, right, bottom; the list reads the top inset from index 1.
        return ContactListFragment.newInstance(
            type = 0,
            insets = intArrayOf(insets.left, insets.top, insets.right, insets.bottom)
        ).also {
            it.isHome = true
            fragment = it
        }
    }

    override fun getBadge(): Map<String, Int> = hashMapOf()

    override fun setBadge(map: Map<String, Int>) {
    }

    override fun addOnMainBadgeListener(listener: BadgeListener) {
    }

    override fun removeOnMainBadgeListener(listener: BadgeListener) {
    }

    override fun onScroll() {
    }

    /** Reloads the header rows, e.g. after the count of new friend requests changed. */
    override fun fragmentRefresh() {
        fragment?.takeIf { it.isAdded }?.reloadContacts()
    }

    override fun onDestroy() {
        fragment = null
    }
}
