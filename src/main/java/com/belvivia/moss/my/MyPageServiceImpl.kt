/*
 * Registers the profile tab as a HomePageService named "my", supplying its title, its icon and a
 * MyFragment built with the window insets. The badge, listener, scroll, refresh, intent and
 * destroy hooks are empty. getBadge returns a new empty map on each call.
 */
package com.belvivia.moss.my

import android.content.Intent
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import homepage.BadgeListener
import homepage.HomePageService
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.ServiceAnno

/**
 * 应用首页的外部服务
 */
@ServiceAnno(name = ["my"], value = [HomePageService::class])
class MyPageServiceImpl : HomePageService {

    override fun getTitle(): String = getStr(R.string.me_tab_name)

    override fun getIcon(): Int = R.drawable.ic_tab_my

    override fun getFragment(insets: Insets): Fragment {
        return MyFragment().apply {
            arguments = Bundle().apply {
                // MyFragment relies on this left, top, right, bottom order when it reads index 1
                // as the top inset.
                putIntArray("insets", intArrayOf(insets.left, insets.top, insets.right, insets.bottom))
            }
        }
    }

    override fun getBadge(): MutableMap<String, Int> {
        return HashMap()
    }

    override fun setBadge(map: Map<String, Int>) {

    }

    override fun addOnMainBadgeListener(listener: BadgeListener) {

    }

    override fun removeOnMainBadgeListener(listener: BadgeListener) {

    }

    fun onIntent(intent: Intent) {

    }

    override fun onDestroy() {

    }

    override fun onScroll() {

    }

    override fun fragmentRefresh() {

    }
}
