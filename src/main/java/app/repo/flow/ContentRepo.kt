/*
 * Turns feed requests into flows of UiState and sends the results of likes, comments and deletions
 * to the screens through CoroutineEventBus. getSquarePages and getUserPages only build the request
 * and choose a cache type, then share pages. A like is shown before the server answers and
 * withdrawn with DeleteMomentsLike if the request fails. Nothing here throws to the caller:
 * failures are logged, and page failures become UiState.Failed.
 */
package app.repo.flow

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import repository.MomentsRepository

/**
 * The moments content the square works with: pages of posts as UiStates, and one's likes,
 * comments and their deletion, told to the screens on the event bus.
 */
class ContentRepo {

    /**
     * One shared instance, exposed as a static field to Java.
     */
    companion object {
        @JvmField
        val instance = ContentRepo()
    }

    /** The feed of the user and the contacts from [cursor] (null for the first page). */
    fun getSquarePages(direction: String, cursor: String?, firstPageCached: Boolean): Flow<UiState<MomentsSquareData>> =
        pages(MomentsFeedReq(cursor, if (cursor == null) null else direction),
            if (cursor == null && firstPageCached) HttpCacheType.MOMENTS_SQUARE_FIRST_PAGE.type else null)

    /** The posts of [targetPubkey] from [cursor] (null for the first page). */
    fun getUserPages(targetPubkey: String, direction: String, cursor: String?, isRefresh: Boolean): Flow<UiState<MomentsSquareData>> =
        pages(MomentsFeedReq(cursor, if (cursor == null) null else direction, targetPubkey),
            if (isRefresh) HttpCacheType.NORMAL.type else null)

    /**
     * Each page from the repository becomes Success; the first upstream error is logged and
     * emitted as Failed, which ends the flow.
     */
    private fun pages(req: MomentsFeedReq, cacheType: String?): Flow<UiState<MomentsSquareData>> =
        MomentsRepository.fetchFeed(req, cacheType)
            .map<_, UiState<MomentsSquareData>> { UiState.Success(it.data) }
            .catch { e ->
                L.e(e)
                // Uses the API exception's message when there is one and the exception's toString
                // otherwise.
                emit(UiState.Failed((e as? ApiHttpException)?.message ?: e.toString()))
            }

    /**
     * Deletes one's like or comment [interactionId] on [postId]; once the server agrees the
     * screens drop it (a like the user took back was dropped already).
     */
    suspend fun deleteMomentsInteraction(interactionId: String, isLike: Boolean, postId: String, authorPubkey: String) {
        try {
            // Each answer the delete call emits triggers the event; a failure before any answer
            // posts nothing.
            MomentsRepository.deletePost(interactionId).collect {
                // Likes post no event here, because the screen dropped them when the user took
                // them back.
                if (!isLike) CoroutineEventBus.post(DeleteMomentsReply(postId, authorPubkey, interactionId))
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller sees no failure.
            L.e(e)
        }
    }

    /**
     * Likes (kind 3003) or comments (3002, [content]) on [postId] of [authorPubkey], answering
     * [replyId] when set. A like shows at once; the server's answer is posted as a one-item list.
     */
    suspend fun sendMomentsInteraction(postId: String?, kind: Int, authorPubkey: String?, content: String?, replyId: String?) {
        // Without a post or a request there is nothing to send, and no event is posted.
        if (postId == null) return
        val req = MomentsUtil.buildCreateReq(postId, authorPubkey, kind, content, replyId) ?: return
        // The like is shown at once, under the new event's id, with the user's name and picture.
        if (kind == 3003) {
            UserProfileManager.getCurrentUser()?.let { user ->
                CoroutineEventBus.post(
                    MomentsRealLikeData(req.event.id, user.pubkey, user.showName, user.picture, req.event.createdAt).apply {
                        // postId is set after construction so the screens can match the like to
                        // its post.
                        this.postId = postId
                    }
                )
            }
        }
        // The request carries an empty string when there is no comment to answer.
        try {
            MomentsRepository.postInteractions(replyId.orEmpty(), req, postId).collect {
                // The server's answer is posted as a one-item list of like data.
                CoroutineEventBus.post(listOf(MomentsUtil.toRealLikeData(it)))
            }
        } catch (e: Exception) {
            L.e(e)
            // A failed like is withdrawn by the same event id the early event used, so the screens
            // remove what they showed.
            if (kind == 3003) {
                UserProfileManager.getCurrentUser()?.let { CoroutineEventBus.post(DeleteMomentsLike(postId, it.pubkey, req.event.id)) }
            }
        }
    }
}
