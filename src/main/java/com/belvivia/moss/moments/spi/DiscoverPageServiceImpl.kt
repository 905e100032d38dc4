package com.belvivia.moss.moments.spi

import android.content.Intent
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import com.moss.android.R
import com.belvivia.moss.moments.ui.moments.DiscoverFragment
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.ServiceAnno
import homepage.BadgeListener
import homepage.HomePageService

@ServiceAnno(value = [HomePageService::class], name = ["discover"])
class DiscoverPageServiceImpl : HomePageService {
    override fun getIcon(): Int = R.drawable.ic_tab_moments

    override fun getTitle(): String = R.string.discover_tab_name.getStr()

    override fun getFragment(insets: Insets): Fragment =
        DiscoverFragment().apply {
            arguments = Bundle().apply {
                putIntArray(
                    "insets",
                    insets.run { intArrayOf(left, top, right, bottom) }
                )
            }
        }

    override fun fragmentRefresh() {

    }

    override fun setBadge(map: Map<String, Int>) {
        
    }

    override fun getBadge(): Map<String, Int> = hashMapOf()


    fun onIntent(intent: Intent) {

    }

    override fun onScroll() {
        
    }

    override fun addOnMainBadgeListener(listener: BadgeListener) {
    }

    override fun removeOnMainBadgeListener(listener: BadgeListener) {
    }

    override fun onDestroy() {

    }
}
