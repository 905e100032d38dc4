/*
 * Supplies the chats tab to the main screen and holds the unread badge map shared by the chat list
 * and the badge listeners. getFragment creates the HomeFragment and keeps it, so onScroll and
 * fragmentRefresh act on it only while its view exists. setBadge replaces the whole map under its
 * lock, then gives every listener a copy. onDestroy drops the fragment and all listeners.
 */
package com.belvivia.moss.home

import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.ServiceAnno
import homepage.BadgeListener
import homepage.HomePageService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chats tab of the main screen. Its badges are the unread counts of the chats, keyed by chat
 * id; listeners (the main tab bar, an open chat) hear every change.
 */
@ServiceAnno(name = ["home"], value = [HomePageService::class])
class HomePageServiceImpl : HomePageService {

    private var fragment: HomeFragment? = null
    /**
     * Guarded by its own lock and never handed out directly; readers only ever get a copy.
     */
    private val badges = HashMap<String, Int>()
    /**
     * Copy-on-write, so listeners can be added or removed while setBadge is iterating over them.
     */
    private val listeners = CopyOnWriteArrayList<BadgeListener>()

    init {
        // Every new instance replaces current, so the chat list reports to the instance created
        // last.
        current = this
    }

    override fun getTitle(): String = getStr(R.string.chats_tab_name)

    override fun getIcon(): Int = R.drawable.ic_tab_chats

    override fun getFragment(insets: Insets): Fragment {
        return HomeFragment().apply {
            arguments = Bundle().apply {
                // The insets are stored in the order left, top, right, bottom.
                putIntArray("insets", intArrayOf(insets.left, insets.top, insets.right, insets.bottom))
            }
        }.also { fragment = it }
    }

    override fun getBadge(): Map<String, Int> = synchronized(badges) { HashMap(badges) }

    override fun setBadge(map: Map<String, Int>) {
        synchronized(badges) {
            badges.clear()
            badges.putAll(map)
        }
        // Listeners are called outside the lock with a fresh copy, so a listener that keeps the
        // map does not see later changes.
        val copy = getBadge()
        listeners.forEach { it.onChanged(copy) }
    }

    override fun addOnMainBadgeListener(listener: BadgeListener) {
        listeners.addIfAbsent(listener)
        // A new listener gets the current badges at once; adding it again does not register it
        // twice but does call it again.
        listener.onChanged(getBadge())
    }

    override fun removeOnMainBadgeListener(listener: BadgeListener) {
        listeners.remove(listener)
    }

    override fun onScroll() {
        fragment?.takeIf { it.view != null }?.scrollToNextUnread()
    }

    override fun fragmentRefresh() {
        fragment?.takeIf { it.view != null }?.viewModel?.reload(0)
    }

    override fun onDestroy() {
        fragment = null
        listeners.clear()
    }

    companion object {
        /** The registered instance, so the chat list can report its badges. */
        var current: HomePageServiceImpl? = null
            private set
    }
}
