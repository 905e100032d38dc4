/*
 * Describes one tab of the main screen: its title, icon and fragment, its badge counts, and
 * listeners for those counts. It also has hooks for scroll, refresh and destroy.
 */
package homepage

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment

/**
 * One tab of the main screen (conversations, contacts, discover, me), registered by its module
 * under the tab's name; MainActivity builds its tabs from these.
 */
interface HomePageService {
    fun getTitle(): String

    fun getIcon(): Int

    /**
     * Insets are passed in so the fragment can pad its content for the window insets.
     */
    fun getFragment(insets: Insets): Fragment

    fun getBadge(): Map<String, Int>

    fun setBadge(map: Map<String, Int>)

    /**
     * Listeners are added and removed in pairs; removeOnMainBadgeListener is the call that
     * detaches a listener added here.
     */
    fun addOnMainBadgeListener(listener: BadgeListener)

    fun removeOnMainBadgeListener(listener: BadgeListener)

    fun onScroll()

    fun fragmentRefresh()

    fun onDestroy()
}
