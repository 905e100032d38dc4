/*
 * Applies each UI state from the square view model to the activity's list, refresh layout and
 * loading flags. A Loading state only sets isLoading. An Error state shows the loading view when
 * the list is empty and finishes both refresh and load-more. A Success state unpacks a Triple
 * whose first value selects the update: 1 replaces the list, 2 appends a page, 3 adds moments, 4
 * marks a post as failed, 6 sets the header and 7 only ends load-more. For codes 1 and 2 the third
 * value acts as a has-more flag, where zero means no further pages.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import com.belvivia.moss.moments.model.MomentsNoData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.TaskStatus
import app.moments.data.MomentsConfig2 as MomentsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MomentsSquareStateCollector(
    private val activity: MomentsSquareActivity,
    private val scope: CoroutineScope
) : FlowCollector<UiState<Triple<Int, ArrayList<Any>, Int>>> {

    override suspend fun emit(value: UiState<Triple<Int, ArrayList<Any>, Int>>) {
        // A Loading state only raises isLoading; the binding is not touched until a Success or
        // Error state arrives.
        if (value is UiState.Loading) {
            activity.isLoading = true
        } else if (value is UiState.Success) {
            // with on the binding exposes loadingView and refreshLayout directly to every type
            // branch below.
            with(activity.binding()) {
                loadingView.hide()
                activity.hideLoadingState()
                // The Triple holds, in order, the type code, the item list and an Int that the
                // branches only ever compare with zero.
                val (type, list, data) = value.data
                when (type) {
                    1 -> {
                        // On a full replace, a stored newPostPubkey is cleared and the config is
                        // reposted as a sticky event, but only when no post is pending, so a post
                        // still being published keeps its key.
                        if (activity.pendingPost() == null && MomentsConfig.config.newPostPubkey != null) {
                            MomentsConfig.config.newPostPubkey = null
                            CoroutineEventBus.instance.postSticky(MomentsConfig.config)
                        }
                        // For example, data 20 keeps load-more open, while data 0 sets hasMore to
                        // false and shows the no-more-data state.
                        val isEnough = data != 0
                        if (isEnough) {
                            // 数据足够拉取的，恢复拉取
                            refreshLayout.finishLoadMore()
                        } else {
                            // 数据不够本次拉取的，不再拉取
                            activity.hasMore = false
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // When controller is null, the replace step and both hint steps are
                        // skipped without error.
                        activity.controller?.replaceList(list)
                        val hintInfo = activity.interactiveHint
                        // 首次成功拉取数据回来后，判断是否要展示交互推荐
                        if (hintInfo != null) {
                            activity.controller?.showInteractiveHint(hintInfo)
                        } else {
                            // 没有交互推荐时移除推荐位
                            activity.controller?.removeInteractiveHint(activity)
                        }
                        // 记录帖子列表的最后一条帖子ID
                        val userLastData = list.lastOrNull { it is MomentsUserData }
                        // Only the last MomentsUserData item counts, and any items of other types
                        // after it are ignored; a list without one leaves lastPostId unchanged.
                        if (userLastData is MomentsUserData) {
                            activity.lastPostId = userLastData.postId
                        }
                    }

                    // When a page is appended, the same zero test on data decides whether
                    // load-more stays open.
                    2 -> {
                        val isEnough = data != 0
                        if (isEnough) {
                            refreshLayout.finishLoadMore()
                        } else {
                            // 数据不够本次拉取的，不再拉取
                            activity.hasMore = false
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // When nothing is pending and the adapter already holds at least
                        // MomentsConfig.pageSize MomentsUserData items, a single MomentsNoData end
                        // marker is added instead of the page. For example, with a pageSize of 20,
                        // 20 posts on screen add the marker, while 12 posts let the list be
                        // appended.
                        activity.controller?.let { controller ->
                            if (activity.pendingPost() == null && controller.adapter.models?.filterIsInstance(
                                    MomentsUserData::class.java)?.isNotEmpty() == true &&
                                controller.adapter.models?.filterIsInstance(
                                    MomentsUserData::class.java
                                )?.size!! >= MomentsConfig.pageSize

                            ) {
                                // 帖子数量已达到分页大小时，展示没有更多数据的标志
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                // The find check stops the end marker from being added twice
                                // across repeated pages.
                                if (controller.adapter.models?.find { mode -> mode is MomentsNoData } == null) {
                                    controller.adapter.addModels(
                                        listOf(MomentsNoData(""))
                                    )
                                }
                            } else if (list.find { it is MomentsNoData } == null || controller.adapter.models?.find { it is MomentsNoData } == null) {
                                // This branch runs when the page limit is not hit and either the
                                // incoming list or the adapter lacks a MomentsNoData item; the
                                // whole list is then appended as it is.
                                controller.adapter.addModels(
                                    list
                                )
                            }
                        }

                        // 记录帖子列表的最后一条帖子ID
                        val userLastData = list.lastOrNull { it is MomentsUserData }
                        // The same tail rule as a full replace applies: lastPostId follows the
                        // last MomentsUserData item in this page only.
                        if (userLastData is MomentsUserData) {
                            activity.lastPostId = userLastData.postId
                        }
                    }

                    3 -> {
                        // Empty lists are ignored, so addMoments is never called with nothing to
                        // add.
                        if (list.isNotEmpty()) {
                            activity.controller?.addMoments(list)
                        }
                    }

                    4 -> {
                        if (list.isNotEmpty()) {
                            // The first element is taken as the failed post's ID; if it is not a
                            // String, nothing changes.
                            val postId = list.first()
                            if (postId is String) {
                                activity.controller?.let { controller ->
                                    if (controller.adapter.models?.isNotEmpty() == true) {
                                        val findData =
                                            controller.adapter.models?.find { it is MomentsPostStateData && it.postId == postId }
                                        if (findData is MomentsPostStateData) {
                                            // Any running like animation is cancelled and cleared
                                            // before the row is redrawn as failed.
                                            controller.likeAnimator?.cancel()
                                            controller.likeAnimator = null
                                            // 更新帖子为发布失败状态
                                            findData.status = TaskStatus.FAILED.status
                                            // The adapter position is the model index plus one.
                                            // For example, a post at model index 2 is notified at
                                            // position 3, and a null models list falls back to
                                            // position 1.
                                            controller.adapter.notifyItemChanged(
                                                controller.adapter.models?.indexOf(
                                                    findData
                                                )?.plus(1) ?: 1
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    6 -> {
                        if (list.isNotEmpty()) {
                            // Only a MomentsSquareHeaderData first element is used; it is stored
                            // on the activity and also handed to the controller.
                            if (list.first() is MomentsSquareHeaderData) {
                                val headerData = list.first() as MomentsSquareHeaderData
                                activity.headerData = headerData
                                activity.controller?.setHeader(headerData)
                            }
                        }
                    }

                    7 -> {
                        // Type 7 carries nothing to display and only finishes load-more.
                        refreshLayout.finishLoadMore()
                    }
                }
                // isLoading is cleared after every Success state, including type codes that have
                // no branch here.
                activity.isLoading = false
            }
        } else if (value is UiState.Error) {
            // The loading view comes back only when no models are shown, so a failed later page
            // keeps the existing list visible.
            if (activity.controller?.adapter?.models.isNullOrEmpty()) {
                activity.binding().loadingView.show()
            }
            activity.onLoadFailed()
            activity.hideLoadingState()
            activity.isLoading = false
            // Both load-more and refresh are finished because an Error state carries no type code
            // telling which request failed.
            activity.binding().refreshLayout.finishLoadMore()
            activity.binding().refreshLayout.finishRefresh(true)
        }
    }
}
