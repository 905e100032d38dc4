// Stand-in for BRV's PageRefreshLayout (com.github.liangjingkanji:BRV, not served here). The real
// one extends SmartRefreshLayout, whose served build (refresh-layout-kernel 2.1.0) still needs the
// pre-AndroidX support library, so this one is a FrameLayout keeping the same paging state:
// refresh() runs onRefresh, loadMore() runs onLoadMore, finish*() ends them.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Page index of the next load; set back to [startIndex] by every refresh. */
    var index = startIndex
    var isRefreshing = false
        private set
    var isLoading = false
        private set
    var isEnableRefresh = true
        private set
    var isEnableLoadMore = true
        private set
    var isNoMoreData = false
        private set
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    fun setEnableRefresh(enabled: Boolean): PageRefreshLayout {
        isEnableRefresh = enabled
        return this
    }

    fun setEnableLoadMore(enabled: Boolean): PageRefreshLayout {
        isEnableLoadMore = enabled
        return this
    }

    fun setNoMoreData(noMoreData: Boolean): PageRefreshLayout {
        isNoMoreData = noMoreData
        return this
    }

    /** Whether a first refresh shows the loading state (nothing to show in this stand-in). */
    var showLoading = true

    /** Whether the content may be dragged past its ends; kept for callers, no drag here. */
    var isEnableDraggable = true
        private set

    fun setEnableDraggable(enabled: Boolean): PageRefreshLayout {
        isEnableDraggable = enabled
        return this
    }

    /** SmartRefreshLayout's state: None while idle, Refreshing or Loading while a load runs. */
    val state: com.scwang.smart.refresh.layout.constant.RefreshState
        get() = when {
            isRefreshing -> com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing
            isLoading -> com.scwang.smart.refresh.layout.constant.RefreshState.Loading
            else -> com.scwang.smart.refresh.layout.constant.RefreshState.None
        }

    /** Starts a refresh as a pull down would; does nothing while disabled or already running. */
    fun refresh() {
        autoRefresh()
    }

    fun autoRefresh(): Boolean {
        if (!isEnableRefresh || isRefreshing || isLoading) return false
        isRefreshing = true
        index = startIndex
        isNoMoreData = false
        // onRefresh runs synchronously inside this call, before it returns true, whereas
        // SmartRefreshLayout's autoRefresh starts an animation and calls its listener later.
        onRefresh?.invoke(this)
        return true
    }

    /** Starts a load of the next page as a pull up would. */
    fun autoLoadMore(): Boolean {
        if (!isEnableLoadMore || isNoMoreData || isRefreshing || isLoading) return false
        isLoading = true
        (onLoadMore ?: onRefresh)?.invoke(this)
        return true
    }

    fun finishRefresh(success: Boolean = true): PageRefreshLayout {
        // The success flag is ignored and the state just returns to idle, while
        // SmartRefreshLayout's header shows a success or failure result before closing.
        isRefreshing = false
        return this
    }

    fun finishLoadMore(success: Boolean = true): PageRefreshLayout {
        isLoading = false
        return this
    }

    fun finishLoadMoreWithNoMoreData(): PageRefreshLayout {
        isLoading = false
        isNoMoreData = true
        return this
    }

    /** Ends a running refresh or load; [hasMore] false marks that no more pages exist. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (isRefreshing) finishRefresh(success)
        if (isLoading) finishLoadMore(success)
        if (!hasMore) isNoMoreData = true
        if (success) index++
    }

    companion object {
        @JvmStatic
        var startIndex = 1
    }
}
