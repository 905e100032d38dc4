/*
 * Maps an integer action code, fixed when the object is built, to one UI response on the moments
 * square. The responses are: back, composing a post, the interactions sheet, settings,
 * pull-to-refresh, load-more, moving the header, and a fallback. The fallback scrolls the anchor
 * view above a height given in p1. Only code 6 and the fallback read p1, and each casts it to the
 * type it needs.
 */
package com.belvivia.moss.moments.ui.moments.square

import android.os.Bundle
import com.belvivia.moss.base.util.setInvisible
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsModeFragment
import com.belvivia.moss.moments.ui.moments.interactive.InteractiveBottomSheetFragment
import com.belvivia.moss.moments.util.MomentsDraftCache
import com.belvivia.moss.moments.util.MomentsUtil
import com.xiaojinzi.component.impl.Router

/**
 * 封装所有 UI 交互逻辑（点击、刷新、滚动）
 */
class MomentsSquareActions(
    private val activity: MomentsSquareActivity,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                // Goes through the back dispatcher, so any registered back callbacks still run.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // Only the first saved draft is checked. With no draft, the user picks a creation
                // mode; otherwise the create page opens directly with the draft.
                val createReq = MomentsDraftCache.getDrafts().getOrNull(0)
                if (createReq == null) {
                    val modeFragment = CreateMomentsModeFragment().apply {
                        arguments = Bundle().apply {
                            putInt("selectedSize", 0)
                            putString("from", "from_square")  // 传递来源标志
                        }
                    }
                    modeFragment.show(
                        activity.supportFragmentManager,
                        "CreateMomentsModeFragment"
                    )
                } else {
                    Router.with(activity)
                        .host("moments")
                        .path("/create")
                        .forward()
                }
            }

            2 -> {
                InteractiveBottomSheetFragment()
                    .show(activity.supportFragmentManager, "InteractiveBottomSheetFragment")

            }

            3 -> {
                activity.openMomentsSettings()
            }

            4 -> {
                // 尝试加载数据（带防重复加载）
                if (!activity.isLoading) {
                    // isRefreshing is set here before the load starts, and code 5 reads it to
                    // decide whether more pages may be fetched.
                    activity.isRefreshing = true
                    activity.loadData(isRefresh = true)
                }
            }

            5 -> {
                // 上拉加载更多（带防重复加载检查）
                if (!activity.isLoading) {
                    // Load-more runs only after isRefreshing has been set. Otherwise the footer is
                    // closed at once with true and nothing is requested. While a load is in
                    // progress, nothing happens at all.
                    if (activity.isRefreshing) {
                        activity.loadData(isRefresh = false)
                    } else {
                        activity.binding.refreshLayout.finishLoadMore(true)
                    }
                }
            }

            6 -> {
                // p1 must be a Float here, or the cast throws ClassCastException.
                val offset = p1 as Float
                activity.binding.header.translationY = offset
            }

            else -> {
                // p1 must be an Int. A positive value scrolls the anchor above that height, and
                // zero or less hides the header and restores the list padding.
                val height = p1 as Int
                if (height > 0) {
                    val anchor = activity.anchorView
                    if (anchor != null) {
                        val rv = activity.binding.recyclerView
                        val contentHeight = activity.binding.header.height + height
                        val anchorHeight = anchor.height
                        val anchorTop = anchor.top

                        val coords = IntArray(2)
                        rv.getLocationOnScreen(coords)
                        val rvTop = coords[1]

                        val anchorAbsoluteY = rvTop + anchorTop + anchorHeight
                        val screenHeight = rv.resources.displayMetrics.heightPixels
                        val targetY = screenHeight - contentHeight

                        // Example: rvTop 200, anchor top 1000 and anchor height 150 give
                        // anchorAbsoluteY 1350. Screen 2000 minus (header 100 plus height 800)
                        // gives targetY 1100. So dy is 250, which scrolls the anchor's bottom edge
                        // up to targetY.
                        val dy = anchorAbsoluteY - targetY
                        if (dy != 0) {
                            val extent = rv.computeVerticalScrollExtent()
                            val range = rv.computeVerticalScrollRange()
                            val offset = rv.computeVerticalScrollOffset()
                            // This is how far the list can still scroll down. With range 3000,
                            // extent 1600 and offset 1300, it is 100.
                            val maxScrollDy = range - extent - offset

                            if (dy > maxScrollDy) {
                                val extraDy = dy - maxScrollDy
                                if (extraDy > 0) {
                                    // -1 marks that no original padding is stored. Only the first
                                    // enlargement records it, and the target is always built from
                                    // this saved value, so repeated calls never stack padding.
                                    if (MomentsUtil.savedPaddingBottom == -1)
                                        MomentsUtil.savedPaddingBottom = rv.paddingBottom

                                    val targetPaddingBottom =
                                        MomentsUtil.savedPaddingBottom + extraDy
                                    // Padding is only ever raised here. Continuing the example,
                                    // extraDy 150 over a saved padding of 0 sets it to 150, so the
                                    // list can scroll the full 250. With clipToPadding off, items
                                    // stay drawn inside that padding.
                                    if (rv.paddingBottom < targetPaddingBottom) {
                                        rv.clipToPadding = false
                                        rv.setPadding(
                                            rv.paddingLeft,
                                            rv.paddingTop,
                                            rv.paddingRight,
                                            targetPaddingBottom
                                        )
                                    }
                                }
                            }
                            rv.smoothScrollBy(0, dy)
                        }
                    }

                } else {
                    // Restores the saved padding and resets the marker to -1, so the next positive
                    // height records the padding afresh.
                    activity.binding.header.setInvisible()
                    val rv = activity.binding.recyclerView
                    if (MomentsUtil.savedPaddingBottom >= 0) {
                        rv.setPadding(
                            rv.paddingLeft,
                            rv.paddingTop,
                            rv.paddingRight,
                            MomentsUtil.savedPaddingBottom
                        )
                        MomentsUtil.savedPaddingBottom = -1
                    }
                }
            }
        }
    }
}
