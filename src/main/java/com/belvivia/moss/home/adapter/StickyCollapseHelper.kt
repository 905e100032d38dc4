/*
 * Shows or hides the sticky conversation rows in the home list's BindingAdapter and saves the
 * collapsed flag on the current user. toggleStickyCollapse locates those rows from the sizes of
 * headerItems and stickyItems, which must match the adapter's list.
 */
package com.belvivia.moss.home.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.ConversationSticky
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.home.model.ConversationRoomItemVO

/** this class manage sticky item and header collapsed status
 *
 * @param fragmentActivity associated fragmentActivity
 * @param recyclerView recyclerview
 */
class StickyCollapseHelper(
    fragmentActivity: FragmentActivity,
    private val recyclerView: RecyclerView
) {
    val stickyItems = mutableListOf<Any>()
    val headerItems = mutableListOf<Any>()
    /**
     * Index of the ConversationSticky row; only the expand branch updates it.
     */
    var stickyPosition = 0
    /**
     * Starts from the current user's saved preference, false without a current user.
     */
    var stickyCollapsed = UserManager.getCurrentUser()?.homeStickyCollapse ?: false
    /**
     * Taken from the recycler on first use; the recycler is set up only if it has no adapter yet.
     */
    val adapter: BindingAdapter by lazy {
        recyclerView.adapter as? BindingAdapter ?: recyclerView.setup {
            addType<ConversationSticky>(StickyLayoutProvider())
            addType<HeaderItem>(HomeHeadLayoutProvider())
            addType<Divider>(DividerLayoutProvider())
            addType<ConversationRoomItemVO>(ConversationRoomLayoutProvider())
        }
    }

    /** toggle sticky collapse status */
    fun toggleStickyCollapse() {
        // The flag flips even with no current user, but then the list and saved preference stay
        // unchanged.
        stickyCollapsed = !stickyCollapsed
        UserManager.getCurrentUser()?.run {
            this.also { user ->
                user.homeStickyCollapse = stickyCollapsed
                val list = adapter.models?.toMutableList()
                val stickyItem = list?.filterIsInstance<ConversationSticky>()?.firstOrNull()
                if (user.homeStickyCollapse) {
                    list?.removeAll(stickyItems)
                    adapter.models = list?.toList()
                    // Collapse: the removed block starts at headerItems.size + 1, e.g. 2 headers
                    // and 3 sticky items remove positions 3 to 5.
                    adapter.notifyItemRangeRemoved(headerItems.size + 1, stickyItems.size)
                } else {
                    // Expand: the ConversationSticky row is moved behind the restored block, e.g.
                    // 2 headers and 3 sticky items return to positions 3 to 5 with the sticky row
                    // at 6.
                    list?.remove(stickyItem)
                    list?.addAll(headerItems.size + 1, stickyItems)
                    list?.add(headerItems.size + 1 + stickyItems.size, stickyItem)

                    // update sticky item position
                    stickyPosition = headerItems.size + 1 + stickyItems.size

                    adapter.models = list?.toList()
                    adapter.notifyItemRangeInserted(headerItems.size + 1, stickyItems.size)
                }
                UserManager.activateUser(user)
            }
        }
    }
}
