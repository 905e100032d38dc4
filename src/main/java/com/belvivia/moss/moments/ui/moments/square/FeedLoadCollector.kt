/*
 * Turns each feed response into a Success UI state for the moments square. Network responses may
 * be held back so the loading indicator stays up at least MIN_LOADING_MS from the request start,
 * and then loading is hidden. Cache responses skip this step. On a refresh of the current user's
 * own feed, pending local post tasks are built into items and passed with the fetched data to the
 * view model. The emitted state is a Triple of refresh type, items and server post count.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.res.ApiSourceResponse
import com.belvivia.moss.sdk.model.res.ResultSource
import com.tencent.wcdb.winq.Order
import app.repo.flow.TaskRepo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// 网络结果返回时加载状态至少保持的时长（毫秒）
private const val MIN_LOADING_MS = 800L

/// 处理朋友圈 feed 响应，并把本地发送中的朋友圈任务拼进刷新结果的 UI 状态。
internal class FeedLoadCollector(
    private val startTime: Long,
    private val enforceMinDelay: Boolean,
    private val activity: MomentsSquareActivity,
    private val isRefresh: Boolean,
    private val targetPubkey: String?,
    private val viewModel: MomentsSquareVM,
) : FlowCollector<ApiSourceResponse<*>> {
    override suspend fun emit(value: ApiSourceResponse<*>) {
        val response = value

        // startTime is taken before the request, so elapsed covers the whole round trip. A 300 ms
        // reply gives remaining 500 and a 500 ms delay, while a 1000 ms reply gives -200 and no
        // delay.
        val elapsed = System.currentTimeMillis() - startTime
        val remaining = MIN_LOADING_MS - elapsed

        // Only network results hide loading, so a cached result leaves the indicator showing.
        if (enforceMinDelay && response.source == ResultSource.NETWORK) {
            if (remaining > 0L) {
                delay(remaining)
            }
            activity.hideLoading()
        }

        val cachedPosts = ArrayList<Any>()
        if (isRefresh) {
            val currentUser = UserProfileManager.getCurrentUser()
            // Keys are compared directly, so with no logged-in user a null targetPubkey also
            // counts as the current user's feed.
            val isCurrentUserFeed = targetPubkey == currentUser?.pubkey
            if (isCurrentUserFeed) {
                val sendingTasks = TaskRepo.instance.getTasksByType(
                    TaskType.MOMENTS_POST,
                    Order.Desc,
                )
                if (!sendingTasks.isNullOrEmpty()) {
                    val taskPosts = viewModel.buildSendingPosts(sendingTasks)
                    cachedPosts.addAll(taskPosts)
                }
            }
        }
        // 1 marks a refresh and 2 an appended page in the emitted Triple.
        val refreshType = if (isRefresh) 1 else 2
        val items = viewModel.buildFeedItems(
            response.data as MomentsSquareData,
            isRefresh,
            cachedPosts,
            false,
        )
        // Counts only server posts, not the local sending ones, and is 0 when postList is null.
        val size = (response.data as MomentsSquareData).postList?.size ?: 0
        viewModel.mutableUiState.emit(UiState.Success(Triple(refreshType, items, size)))
    }
}
