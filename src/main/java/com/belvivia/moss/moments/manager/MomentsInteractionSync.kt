/*
 * sync fetches the feed for the current user's pubkey, and save turns every like and reply others
 * made on the user's own posts into a row with its deletedAt. A deleted interaction removes its
 * stored row; a live one is inserted only if no row has that id, so existing rows are never
 * updated. The DAO is told of each insert and delete. A failed fetch is logged, and the unread
 * hint is still posted after it.
 */
package com.belvivia.moss.moments.manager

import app.repo.flow.MomentsInteractionRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.WsMomentsType
import com.belvivia.moss.moments.model.InteractiveLikePost
import com.belvivia.moss.moments.model.InteractiveReplyPost
import com.belvivia.moss.moments.model.InteractiveRootPost
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.util.notifyUnreadHint
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.flow.catch
import repository.MomentsRepository

/**
 * Brings the likes and comments that others made on the user's posts into moments_interaction,
 * the table the interactions page and the unread count read: the user's own square is asked for,
 * new interactions are added (inserted at their creation time), deleted ones removed, and the
 * unread count is posted again.
 */
object MomentsInteractionSync {

    suspend fun sync() {
        // Without a signed-in user, nothing is fetched and no hint is posted.
        val me = UserProfileManager.getCurrentUser()?.pubkey ?: return
        // Each response the flow emits is saved in turn.
        MomentsRepository.fetchFeed(MomentsFeedReq(pubkey = me))
            .catch { L.e(it) }
            .collect { response -> save(me, response.data.postList.orEmpty()) }
        notifyUnreadHint()
    }

    private fun save(me: String, posts: List<MomentsPostData>) {
        val database = DatabaseManager.getDatabase()
        for (post in posts) {
            // Only the user's own posts count, since their interactions are the ones tracked.
            if (post.authorPubkey != me) continue
            // One root JSON is built per post and shared by all of that post's rows.
            val root = InteractiveRootPost(post.postId, post.authorPubkey, post.content, post.mediaList).toJson()
            // The user's own likes and replies are left out, so they never show as unread.
            val rows = post.likes.orEmpty().filter { it.authorPubkey != me }.map { like ->
                Triple(like.likeId, like.deletedAt, MomentsInteraction().apply {
                    id = like.likeId
                    authorPubkey = like.authorPubkey
                    postId = post.postId
                    this.post = root
                    likes = InteractiveLikePost(like.likeId, like.authorPubkey, createdAt = like.createdAt).toJson()
                    type = WsMomentsType.LIKE.type
                    // createdAt is scaled by 1000 for insertedAt; 1234 becomes 1234000.
                    insertedAt = like.createdAt * 1000
                })
            } + post.replies.orEmpty().filter { it.authorPubkey != me }.map { reply ->
                Triple(reply.replyId, reply.deletedAt, MomentsInteraction().apply {
                    id = reply.replyId
                    authorPubkey = reply.authorPubkey
                    postId = post.postId
                    this.post = root
                    this.reply = InteractiveReplyPost(
                        reply.replyId, reply.authorPubkey, reply.content, replyToPubkey = reply.replyToPubkey, createdAt = reply.createdAt
                    ).toJson()
                    type = WsMomentsType.REPLY.type
                    insertedAt = reply.createdAt * 1000
                })
            }
            // Each entry is the interaction id, its deletedAt and the row to insert.
            for ((id, deletedAt, row) in rows) {
                try {
                    // Looks up the stored row by interaction id, which decides both delete and
                    // insert.
                    val stored = database.getFirstObject(DBMomentsInteraction.allFields(), "moments_interaction", DBMomentsInteraction.id.eq(id))
                    // A deleted interaction that was never stored needs no action.
                    if (deletedAt != null) {
                        if (stored != null) {
                            database.deleteObjects("moments_interaction", DBMomentsInteraction.id.eq(id))
                            MomentsInteractionRepo.dao.onDelete(stored)
                        }
                    } else if (stored == null) {
                        // Inserting only when absent keeps repeated syncs from duplicating rows.
                        database.insertObject(row, DBMomentsInteraction.allFields(), "moments_interaction")
                        MomentsInteractionRepo.dao.onInsert(row)
                    }
                } catch (e: Exception) {
                    L.e(e)
                }
            }
        }
    }
}
