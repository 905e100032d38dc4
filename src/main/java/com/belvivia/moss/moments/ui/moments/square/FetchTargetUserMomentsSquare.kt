/*
 * Fetches one page of a given user's moments and passes each result to FeedLoadCollector. Any
 * direction other than NEXT returns before anything is emitted. Otherwise Loading is emitted, the
 * request runs on the IO dispatcher, API errors become an Error state, and responses go to the
 * collector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.FeedDirection
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import repository.MomentsRepository

/// 拉取指定用户朋友圈列表；仅在 NEXT 方向时发出加载状态并请求远端。
suspend fun MomentsSquareActivity.fetchTargetUserMomentsSquare(
    feedDirection: String,
    viewModel: MomentsSquareVM,
    isRefresh: Boolean,
    nextCursor: String?,
    targetPubkey: String?,
    enforceMinDelay: Boolean,
    activity: MomentsSquareActivity
) {
    if (feedDirection != FeedDirection.NEXT.direction) return

    viewModel.mutableUiState.emit(UiState.Loading())

    // This is recorded before the request so that FeedLoadCollector can measure the minimum
    // loading time from this point.
    val startTime = System.currentTimeMillis()
    // Only refreshes ask for the NORMAL cache type, and later pages pass null.
    val cacheType = if (isRefresh) HttpCacheType.NORMAL.type else null

    // 构建请求实体
    val req = MomentsFeedReq(
        nextCursor,
        if (nextCursor == null) null else feedDirection,
        pubkey = targetPubkey
    )

    // The request carries a direction only when a cursor is present, so a first page sends
    // neither. Errors caught here never reach the collector.
    MomentsRepository.fetchMomentsFeed(req, cacheType)
        .flowOn(Dispatchers.IO)
        .catchApiHttpException { e ->
            viewModel.mutableUiState.emit(UiState.Error(ApiError.convert(e)))
        }
        .collect(
            FeedLoadCollector(
                startTime = startTime,
                enforceMinDelay = enforceMinDelay,
                activity = activity,
                isRefresh = isRefresh,
                targetPubkey = targetPubkey,
                viewModel = viewModel
            )
        )
}
