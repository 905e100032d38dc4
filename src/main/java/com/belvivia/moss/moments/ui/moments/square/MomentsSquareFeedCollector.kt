/*
 * Turns each feed response into a success state for the view model. When network-first loading is
 * on, a network result holds the loading state until at least 800 ms after the request started,
 * and then the activity finishes loading. On refresh, pending moments-post tasks are turned into
 * sending items and built into the feed with the response.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.res.ApiSourceResponse
import com.belvivia.moss.sdk.model.res.ResultSource
import com.tencent.wcdb.winq.Order
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.TaskRepo

internal class MomentsSquareFeedCollector(
    private val startTime: Long,
    private val isNetworkFirst: Boolean,
    private val activity: MomentsSquareActivity,
    private val isRefresh: Boolean,
    private val viewModel: MomentsSquareVM,
) : FlowCollector<ApiSourceResponse<*>> {

    override suspend fun emit(value: ApiSourceResponse<*>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: ApiSourceResponse<*>) {
        val elapsed = System.currentTimeMillis() - startTime;
        // For example, a network response 300 ms after start waits 500 ms and one after 900 ms
        // waits none, while non-network results skip the wait.
        if (isNetworkFirst && response.source == ResultSource.NETWORK) {
            // 网络结果至少展示 800ms 的加载状态
            val remaining = 800 - elapsed;
            if (remaining > 0) delay(remaining)
            activity.finishLoading();
        }
        val extraData = ArrayList<Any>()
        // Sending tasks are read only on refresh, in descending order, so appended pages carry no
        // extra items.
        val sendingTasks = if (isRefresh) TaskRepo.instance.getTasksByType(
            TaskType.MOMENTS_POST,
            Order.Desc
        ) else null
        if (sendingTasks != null && !sendingTasks.isEmpty()) {
            val sendingItems = viewModel.buildSendingPosts(sendingTasks)
            extraData.addAll(sendingItems)
        }
        viewModel.mutableEvents.emit(
            UiState.Success(
            Triple(
                first = if (isRefresh) 1 else 2,
                second = viewModel.buildFeedItems(
                    response.data as MomentsSquareData,
                    isRefresh,
                    extraData,
                    true
                ),
                third = ((response.data as MomentsSquareData).postList ?: mutableListOf()).size
            )
        )
        )
    }
}
