/*
 * Sends a like or comment interaction built by MomentsUtil.buildCreateReq. For type 3003, a like
 * record is posted to the event bus before the network call, so the list updates without waiting.
 * The request then runs on the IO dispatcher. Failures show a type-specific toast, and results go
 * to InteractionResultCollector.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.util.MomentsUtil
import com.hjq.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import repository.MomentsRepository

/// 发送朋友圈点赞/评论交互事件；点赞会先通过事件总线本地写入，发送失败时按类型提示。
suspend fun MomentsSquareActivity.sendMomentsInteraction(
    postId: String,
    type: Int,
    targetPubkey: String,
    content: String?,
    pTagId: String?,
    activity: MomentsSquareActivity
) {
    // A null request ends the call with no event and no network request.
    val req = MomentsUtil.buildCreateReq(postId, targetPubkey, type, content, pTagId) ?: return

    if (type == 3003) {
        val currentUser = UserProfileManager.getCurrentUser()
        // The local like reuses the request event's id and creation time. It is skipped when no
        // user is logged in.
        currentUser?.let { user ->
            CoroutineEventBus.post(
                MomentsRealLikeData(req.event.id, user.pubkey, user.showName, user.picture, req.event.createdAt).apply {
                    this.postId = postId
                }
            )
        }
    }
    MomentsRepository.interactionsRequest(content ?: "", req, postId).flowOn(Dispatchers.IO)
        .catchApiHttpException {
            // Only 3002 also notifies the activity through onCommentSendFailed. Every other type
            // gets the like-not-sent toast.
            if (type == 3002) {
                activity.onCommentSendFailed()
                Toaster.show(R.string.moments_detail_comment_not_sent)
            }else {
                Toaster.show(R.string.moments_detail_like_not_sent)
            }
        }.collect(
            InteractionResultCollector(
                code = type,
            )
        )
}
