/*
 * Sends a comment or like for a post, then routes failures to InteractionErrorHandler and results
 * to InteractionsCollector, and both get the same type code.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.UiState
import repository.MomentsRepository as ApiRequester

internal class InteractionsPostCoroutine(
    private val type: Int,
    private val viewModel: MomentsDetailsVM,
    private val postId: String,
    private val content: String,
    private val replyId: String?,
    private val momentsPubkey: String,
    private val activity: MomentsDetailsActivity
) {
    suspend operator fun invoke() {
        // 3002 is a comment, 3003 a like
        if (type == 3002) {
            viewModel.mutableUiState.emit(UiState.Loading())
        }
        // A null request sends nothing, though a comment has already emitted Loading.
        MomentsUtil.createMomentsReq(postId, content, type, replyId, momentsPubkey)?.let { req ->
            if (type == 3003) {
                // Likes reach the bus before the server call, built from the request event's id
                // and time and the current user; with no user this step is skipped.
                UserManager.getCurrentUser()?.let { user ->
                    CoroutineEventBus.instance.post(
                        MomentsRealLikeData(
                            req.event.id,
                            user.pubkey,
                            user.showName,
                            user.picture,
                            req.event.createdAt
                        ).apply {
                            // The qualified this takes the coroutine's postId, not the data
                            // object's own field.
                            this.postId = this@InteractionsPostCoroutine.postId
                        }
                    )
                }
            }
            // A null replyId is sent as an empty string.
            ApiRequester.postInteractions(replyId.orEmpty(), req, postId)
                .catchApiHttpException(InteractionErrorHandler(type, activity))
                .collect(InteractionsCollector(type))
        }
    }
}
