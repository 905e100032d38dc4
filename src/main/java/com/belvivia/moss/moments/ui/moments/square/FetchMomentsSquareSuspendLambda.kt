/*
 * Loads a page of the moments feed. It emits a loading state, fetches from the repository on the
 * IO dispatcher, routes API HTTP errors to FetchMomentsSquareErrorHandler and hands each response
 * to MomentsSquareFeedCollector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.FeedDirection
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import repository.MomentsRepository

// 获取朋友圈动态
suspend fun fetchMomentsSquare(
    direction: String,
    viewModel: MomentsSquareVM,
    userPk: String?,
    isNetworkFirst: Boolean,
    activity: MomentsSquareActivity,
    isRefresh: Boolean,
) {
    // Only the NEXT direction is served, and any other value returns without emitting anything.
    if (direction != FeedDirection.NEXT.direction) return
    viewModel.mutableEvents.emit(UiState.Loading())
    // This is taken before the request so the collector can pad network results to a minimum
    // loading time.
    val startTime = System.currentTimeMillis()
    // The direction is sent only with a user key, so without one both request fields are null.
    MomentsRepository.instance.fetchFeed(
        MomentsFeedReq(
            userPk,
            if (userPk == null) null else direction
        )
    )
        .flowOn(Dispatchers.IO)
        .catchApiHttpException(
            FetchMomentsSquareErrorHandler(viewModel)::invoke
        )
        .collect(
            MomentsSquareFeedCollector(
                startTime,
                isNetworkFirst,
                activity,
                isRefresh,
                viewModel
            )
        )
}
