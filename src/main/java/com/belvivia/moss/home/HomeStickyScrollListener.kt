/*
 * Decides on every scroll of the home list whether HomeFragment's sticky container is shown or
 * hidden. It combines the layout manager's first and last visible positions, the id of the last
 * visible view, and the adapter's stickyPosition and stickyCollapsed flags. Showing is deferred
 * with post, while hiding runs at once.
 */
package com.belvivia.moss.home

import android.view.View
import com.belvivia.moss.base.util.ViewUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils

/**
 * 首页滚动监听：根据是否滚动到 Sticky 项来控制置顶区域展示。
 */
class HomeStickyScrollListener(
    @JvmField val homeFragment: HomeFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Only the item at lastVisibleItem is inspected, and a null view skips the whole update.
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val view = layoutManager.findViewByPosition(lastVisibleItem)
            if (view != null) {
                // Matching the view id against the sticky row layout id tells whether the last
                // visible row is the sticky row itself.
                val isSticky = view.id == R.id.recycler_item_home_sticky
                val adapter = homeFragment.adapter
                val stickyPos = adapter?.stickyPosition ?: 0
                // If the sticky row is last visible at 7, pos is 7; otherwise pos is
                // stickyPosition, e.g. 5, and with first visible 3 the container shows because 3
                // <= 5.
                val pos = if (isSticky) lastVisibleItem else stickyPos
                // A null adapter always takes the else branch, even though stickyPos falls back to
                // 0.
                if (adapter != null && !adapter.stickyCollapsed && firstVisibleItem <= pos) {
                    // 未收起且首个可见项未越过 Sticky 位置时，投递一次置顶区处理
                    homeFragment.binding.stickyContainer.post {
                        // Each visibility check keeps repeated scroll events from calling
                        // makeVisible on views that are already visible.
                        if (homeFragment.binding.stickyContainer.visibility != View.VISIBLE) ViewUtils.makeVisible(homeFragment.binding.stickyContainer)
                        if (homeFragment.binding.textStickyHolder.visibility != View.VISIBLE) ViewUtils.makeVisible(homeFragment.binding.textStickyHolder)
                    }
                } else if (homeFragment.binding.stickyContainer.visibility == View.VISIBLE) {
                    ImageUtils.hide(homeFragment.binding.stickyContainer)
                }
            }
        }
    }
}
