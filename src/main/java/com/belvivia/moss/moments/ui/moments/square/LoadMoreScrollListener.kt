/*
 * Starts loading the next page from inside the adapter's bind callback, so paging begins as rows
 * near the end are bound during a scroll.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.constant.RefreshState as LoadState
import com.drake.brv.BindingAdapter as d_2
import com.drake.brv.listener.OnBindViewHolderListener as c_2

class LoadMoreScrollListener(
    private val activity: MomentsSquareActivity,
) : c_2 {
    override fun onBindViewHolder(rv: RecyclerView, adapter: d_2, holder: d_2.BindingViewHolder, position: Int) {
        // Binds that happen while the list is idle, such as the first layout or a refresh, never
        // start paging.
        if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
        // 距离列表末尾不足 20 条时预加载下一页
        if (adapter.itemCount - position < 20) {
            // Loads only when the refresh layout is idle, more pages exist and no load is running,
            // so repeated binds don't send duplicate requests; e.g. 100 items at position 85
            // leaves 15, under 20.
            if (activity.binding.refreshLayout.state == LoadState.None && activity.hasMore && !activity.isLoading) {
                activity.loadFeed(false)
            }
        }
    }
}
