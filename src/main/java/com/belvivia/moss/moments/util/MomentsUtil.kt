/*
 * Turns posts into flat lists of row objects for the square and details lists, and edits those
 * lists in place as likes and comments arrive or go. Every row carries its post id, so postIdOf
 * and findPostIndices find a post's rows by scanning the whole list. The add and remove helpers
 * look up a post's option, likes and comment rows, then insert or drop rows so that the divider 10
 * exists only while likes or comments follow it. The adapter wrappers change the adapter's own
 * model list and refresh it only when something changed.
 */
package com.belvivia.moss.moments.util

import androidx.appcompat.app.AppCompatActivity
import app.moments.data.MomentsConfig2
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.moments.model.MomentsArticleData
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsInteractionsData
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMoreComment
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsVideoData
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MomentsInteractions
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType
import com.drake.brv.BindingAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.moss.android.R
import kotlinx.coroutines.flow.map

/**
 * Builds the rows of the square and details lists from posts, and keeps them in step when likes
 * and comments come and go. A post's rows, in order: user, content, media, option, then (after a
 * divider 10) its likes and comments, then a divider between posts.
 */
object MomentsUtil {

    /** Bottom padding of the square list before the comment input pushed it up; -1 when none. */
    @JvmStatic
    var savedPaddingBottom = -1

    /**
     * Interaction type codes: a comment needs non-blank text, while any other type is sent without
     * content.
     */
    private const val TYPE_COMMENT = 3002
    private const val TYPE_LIKE = 3003

    /** The rows of one post, as the square shows it. */
    @JvmStatic
    fun toFeedItems(post: MomentsPostData): List<Any> {
        // Read once, so that the own like and the own post are judged against the same user. When
        // nobody is signed in this is null and the comparisons use a null key.
        val user = UserProfileManager.getCurrentUser()
        val postId = post.postId
        val items = ArrayList<Any>()
        items.add(MomentsUserData(postId, post.authorPubkey, null, null, post.createdAt))
        if (!post.content.isNullOrEmpty()) {
            items.add(MomentsContentData(postId, post.content))
        }
        val medias = post.mediaList.orEmpty()
        // A video takes priority: only the first video is shown, and any images of the same post
        // are then left out.
        val video = medias.firstOrNull { it.type == MomentsMediaType.VIDEO.type }
        val images = medias.filter { it.type == MomentsMediaType.IMAGE.type }
        if (video != null) {
            val content = video.content
            items.add(
                MomentsVideoData(postId, content.url, content.cover, content.width ?: 0, content.height ?: 0, content.duration ?: 0)
            )
        } else if (images.size == 1) {
            // A single image gets a row of its own; a missing width or height becomes 0.
            val content = images[0].content
            items.add(MomentsImageData(postId, content.url, content.width ?: 0, content.height ?: 0))
        } else if (images.size > 1) {
            // Three images a row
            images.map { MomentsImageData(postId, it.content.url, it.content.width ?: 0, it.content.height ?: 0) }
                .chunked(3)
                .forEach { items.add(MomentsMultipleImagesData(postId, it)) }
        }
        // Deleted likes are dropped and the rest are stamped with this post id, which addLike and
        // removeLike later match on; onEach changes the post's own like objects.
        val likes = post.likes.orEmpty().filter { it.deletedAt == null }.onEach { it.postId = postId }
        // The first like by the current user decides the option row's liked state and the like id
        // it keeps.
        val ownLike = likes.firstOrNull { it.authorPubkey == user?.pubkey }
        items.add(
            MomentsOptionData(
                postId, post.authorPubkey, post.createdAt, ownLike != null, ownLike?.likeId ?: "",
                post.authorPubkey == user?.pubkey
            )
        )
        val replies = post.replies.orEmpty().filter { it.deletedAt == null }.onEach { it.postId = postId }
        // The divider 10 separates the option row from the likes and comments, and is added only
        // when at least one of them exists.
        if (likes.isNotEmpty() || replies.isNotEmpty()) {
            items.add(MomentsDivider(postId, 10))
        }
        if (likes.isNotEmpty()) {
            // The shown count is never below the number listed: likesCount 2 with 5 live likes
            // shows 5. A mutable ArrayList is stored because addLike appends to it later.
            items.add(MomentsLikesData(postId, ArrayList(likes), post.likesCount.coerceAtLeast(likes.size), replies.isNotEmpty()))
        }
        // Only the first maxPreviewComments comments become rows: with a limit of 3 and 5
        // comments, 3 are listed and then a view-more row follows.
        val shown = replies.take(MomentsConfig2.maxPreviewComments)
        shown.forEach { applySourceTitle(it, getStr(R.string.moments_detail_page_title)) }
        items.addAll(shown)
        // View more also appears when the server count exceeds what was loaded: repliesCount 4
        // with 2 loaded comments shows both plus view-more.
        if (replies.size > shown.size || post.repliesCount > shown.size) {
            items.add(MomentsMoreComment(postId, getStr(R.string.moments_feed_post_comment_view_more)))
        }
        // The divider 40 closes every post, including one with no likes or comments.
        items.add(MomentsDivider(postId, 40))
        return items
    }

    /** The rows of one post on its details page: every like and comment, no "view more". */
    @JvmStatic
    fun toDetailsItems(post: MomentsPostData): List<Any> {
        // Reuses the feed rows so both pages share one layout, then drops view-more and, below,
        // the closing divider.
        val rows = toFeedItems(post).filter { it !is MomentsMoreComment }.toMutableList()
        while (rows.lastOrNull() is MomentsDivider) rows.removeAt(rows.size - 1)
        // Ids of the comments already taken from the feed rows, so the remaining ones appended
        // below are never listed twice.
        val shown = rows.filterIsInstance<MomentsRealReplyData>().map { it.replyId }.toSet()
        val rest = post.replies.orEmpty().filter { it.deletedAt == null && it.replyId !in shown }.onEach { it.postId = post.postId }
        if (rest.isNotEmpty()) {
            // Guarded so that a second divider 10 is never added to the same post.
            if (rows.none { it is MomentsDivider && it.divider == 10 }) rows.add(MomentsDivider(post.postId, 10))
            rows.addAll(rest)
        }
        return rows
    }

    /** The answers to likes and comments, posted as one-item lists (see InteractionResultCollector). */
    @JvmStatic
    fun observeAnswers(): kotlinx.coroutines.flow.Flow<List<*>> {
        // The bus is observed with the runtime class of a one-element list as its key; the
        // unchecked cast only fits the type to the observe signature.
        @Suppress("UNCHECKED_CAST")
        val type = listOf(Unit)::class as kotlin.reflect.KClass<Any>
        // Each event is cast back to List, so a value that is not a list throws here.
        return com.belvivia.moss.base.eventbus.CoroutineEventBus.observe(type).map { it as List<*> }
    }

    /** The positions of every row of [postId] in [list], lowest first. */
    @JvmStatic
    fun findPostIndices(postId: String?, list: List<Any?>?): List<Int> {
        // A null id or a null list yields no positions rather than failing.
        if (postId == null || list == null) return emptyList()
        // Linear scan in list order: for rows [user A, content A, user B] and id A the result is
        // [0, 1].
        return list.indices.filter { postIdOf(list[it]) == postId }
    }

    /** The post a row belongs to, or null for rows of no post. */
    @JvmStatic
    fun postIdOf(row: Any?): String? = when (row) {
        is MomentsUserData -> row.postId
        is MomentsContentData -> row.postId
        is MomentsImageData -> row.postId
        is MomentsVideoData -> row.postId
        is MomentsMultipleImagesData -> row.postId
        is MomentsArticleData -> row.postId
        is MomentsOptionData -> row.postId
        is MomentsLikesData -> row.postId
        is MomentsRealReplyData -> row.postId
        is MomentsMoreComment -> row.postId
        is MomentsPostStateData -> row.postId
        is MomentsDivider -> row.postId.ifEmpty { null }
        else -> null
    }

    /** Sets the title the comment's preview page opens with. */
    @JvmStatic
    fun applySourceTitle(reply: MomentsRealReplyData, title: String) {
        reply.sourceTitle = title
    }

    /**
     * Same as applySourceTitle under another name.
     */
    @JvmStatic
    fun bindTitle(reply: MomentsRealReplyData, title: String) = applySourceTitle(reply, title)

    /**
     * Signs a comment (type 3002) or like (3003) on [postId] by the current user; [replyId] and
     * [replyPubkey] name the comment answered. Null without a current user or for an empty comment.
     */
    @JvmStatic
    fun createMomentsReq(postId: String, content: String?, type: Int, replyId: String?, replyPubkey: String?): CreateMomentsReq? {
        // Without a current user there are no keys to sign with, so nothing is built.
        val user = UserProfileManager.getCurrentUser() ?: return null
        // Blank comment text is refused; for a like, content is ignored, because only a comment
        // gets a MomentsInteractions payload.
        if (type == TYPE_COMMENT && content.isNullOrBlank()) return null
        // Empty reply ids and keys are turned into null, so an empty string and null both mean
        // that no comment is answered.
        val event = Event.createMomentsInteractionsEvent(
            postId,
            type,
            if (type == TYPE_COMMENT) MomentsInteractions(content) else null,
            replyId?.ifEmpty { null },
            replyPubkey?.ifEmpty { null },
            Keys(user.pubkey, user.secretKey),
        )
        return CreateMomentsReq(event)
    }

    /** createMomentsReq in the order the square passes its values. */
    @JvmStatic
    fun buildCreateReq(postId: String, targetPubkey: String?, type: Int, content: String?, replyId: String?): CreateMomentsReq? =
        createMomentsReq(postId, content, type, replyId, if (replyId.isNullOrEmpty()) null else targetPubkey)

    /** The row the backend's answer to a like or comment becomes. */
    @JvmStatic
    fun toRealLikeData(response: MomentsInteractionsData): Any =
        response.reply?.also { it.postId = response.postId }
            ?: response.like?.also { it.postId = response.postId }
            ?: response

    /**
     * Same as toRealLikeData under another name.
     */
    @JvmStatic
    fun convertInteractions(response: MomentsInteractionsData): Any = toRealLikeData(response)

    // ---- likes ----

    /** Adds [like] to its post in the square unless that author already likes it. */
    @JvmStatic
    fun updateLike(adapter: BindingAdapter, like: MomentsRealLikeData, user: User) {
        // Only a mutable model list can be edited in place; any other list makes this call do
        // nothing.
        @Suppress("UNCHECKED_CAST")
        val models = adapter.models as? MutableList<Any?> ?: return
        // The whole list is refreshed because rows may have been inserted, not only changed.
        if (addLike(models, like, user)) adapter.notifyDataSetChanged()
    }

    /** Adds [like] to the rows of its post; false when nothing changed. */
    @JvmStatic
    fun addLike(models: MutableList<Any?>, like: MomentsRealLikeData, user: User?): Boolean {
        // No option row means the post is not in this list, so the like is ignored.
        val option = models.filterIsInstance<MomentsOptionData>().firstOrNull { it.postId == like.postId } ?: return false
        val likes = models.filterIsInstance<MomentsLikesData>().firstOrNull { it.postId == like.postId }
        // A like is rejected when its id or its author is already listed, so one author counts
        // once even if a like arrives again under another id.
        if (likes?.likes?.any { it.likeId == like.likeId || it.authorPubkey == like.authorPubkey } == true) return false
        // Only the current user's like marks the option row as liked and stores its id for
        // removeLike.
        if (like.authorPubkey == user?.pubkey) {
            option.isLiked = true
            option.likeId = like.likeId
        }
        // An existing likes row just grows: its count goes up by one and is not recomputed from
        // the list.
        if (likes != null) {
            likes.likes.add(like)
            likes.likesCount += 1
            return true
        }
        // First like of the post. With comments present, index + 2 skips the option row and its
        // divider: for option at 5, divider at 6 and a comment at 7, the likes row lands at 7,
        // above the comment. Without comments, a new divider and the likes row follow the option
        // row.
        val index = models.indexOf(option)
        val hasReply = models.any { it is MomentsRealReplyData && it.postId == like.postId }
        val row = MomentsLikesData(like.postId, arrayListOf(like), 1, hasReply)
        if (hasReply) {
            models.add(index + 2, row)
        } else {
            models.addAll(index + 1, listOf(MomentsDivider(like.postId, 10), row))
        }
        return true
    }

    /** Removes the like [likeId] of [postId] from the square. */
    @JvmStatic
    fun deleteLike(adapter: BindingAdapter, postId: String, authorPubkey: String, likeId: String, user: User) {
        @Suppress("UNCHECKED_CAST")
        val models = adapter.models as? MutableList<Any?> ?: return
        if (removeLike(models, postId, authorPubkey, likeId, user)) adapter.notifyDataSetChanged()
    }

    /** Removes the like [likeId] from the rows of [postId]; false when it was not there. */
    @JvmStatic
    fun removeLike(models: MutableList<*>, postId: String, authorPubkey: String, likeId: String, user: User?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val rows = models as MutableList<Any?>
        // No likes row for the post, or no like with that id, leaves everything unchanged and
        // returns false.
        val likes = rows.filterIsInstance<MomentsLikesData>().firstOrNull { it.postId == postId } ?: return false
        if (!likes.likes.removeIf { it.likeId == likeId }) return false
        // The count drops by one but never below what is still listed: count 1 with 3 likes, after
        // one removal, becomes 2, not 0.
        likes.likesCount = (likes.likesCount - 1).coerceAtLeast(likes.likes.size)
        // The option row is reset only when the removed like was the current user's, judged by
        // author key, not by like id.
        if (authorPubkey == user?.pubkey) {
            rows.filterIsInstance<MomentsOptionData>().firstOrNull { it.postId == postId }?.apply {
                isLiked = false
                this.likeId = ""
            }
        }
        // An emptied likes row is removed, and its divider goes too once no comments remain.
        if (likes.likes.isEmpty()) {
            rows.remove(likes)
            removeSectionDivider(rows, postId)
        }
        return true
    }

    // ---- comments ----

    /** Adds [reply] under its post in the square; [onAdded] runs when it was added. */
    @JvmStatic
    fun addReply(adapter: BindingAdapter, reply: MomentsRealReplyData, notify: Boolean, onAdded: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val models = adapter.models as? MutableList<Any?> ?: return
        // With notify false the list changes without an adapter refresh, but onAdded still runs.
        if (insertReply(models, reply)) {
            if (notify) adapter.notifyDataSetChanged()
            onAdded()
        }
    }

    /** Puts [reply] after the last comment, the likes or the option row of its post. */
    @JvmStatic
    fun insertReply(models: MutableList<Any?>, reply: MomentsRealReplyData): Boolean {
        // A comment already listed, matched by id, is not added twice.
        if (models.any { it is MomentsRealReplyData && it.replyId == reply.replyId }) return false
        // Once a post has a view-more row, new comments are no longer listed for it in the square.
        if (models.any { it is MomentsMoreComment && it.postId == reply.postId }) return false
        val replies = models.filterIsInstance<MomentsRealReplyData>().filter { it.postId == reply.postId }
        if (replies.isNotEmpty()) {
            // The insertion point is right after the post's last comment. At the limit, the
            // comment itself is not shown and a view-more row takes that place: with a limit of 3
            // and 3 comments listed, view-more becomes the fourth row.
            val index = models.indexOf(replies.last()) + 1
            if (replies.size >= MomentsConfig2.maxPreviewComments) {
                models.add(index, MomentsMoreComment(reply.postId, getStr(R.string.moments_feed_post_comment_view_more)))
            } else {
                models.add(index, reply)
            }
            return true
        }
        val likes = models.filterIsInstance<MomentsLikesData>().firstOrNull { it.postId == reply.postId }
        if (likes != null) {
            // The first comment under existing likes: the likes row learns that comments now
            // follow, and the comment goes directly below it.
            likes.hasComments = true
            models.add(models.indexOf(likes) + 1, reply)
            return true
        }
        // No likes and no comments yet, so a divider 10 and the comment follow the option row;
        // without an option row the post is absent and false is returned.
        val option = models.firstOrNull { it is MomentsOptionData && it.postId == reply.postId } ?: return false
        models.addAll(models.indexOf(option) + 1, listOf(MomentsDivider(reply.postId, 10), reply))
        return true
    }

    /** Removes the comment [replyId] of [postId] from the square. */
    @JvmStatic
    fun deleteReply(adapter: BindingAdapter, postId: String, replyId: String) {
        @Suppress("UNCHECKED_CAST")
        val models = adapter.models as? MutableList<Any?> ?: return
        if (removeReply(models, postId, replyId)) adapter.notifyDataSetChanged()
    }

    /** Removes the comment [replyId] from the rows of [postId]; false when it was not there. */
    @JvmStatic
    fun removeReply(models: MutableList<*>, postId: String, replyId: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        val rows = models as MutableList<Any?>
        // Matched on both post id and comment id.
        val reply = rows.firstOrNull { it is MomentsRealReplyData && it.postId == postId && it.replyId == replyId } ?: return false
        rows.remove(reply)
        // Other comments of the post remain, so the section is left as it is.
        if (rows.any { it is MomentsRealReplyData && it.postId == postId }) return true
        val likes = rows.filterIsInstance<MomentsLikesData>().firstOrNull { it.postId == postId }
        if (likes != null) {
            // The last comment is gone: the likes row learns that no comments follow; with no
            // likes row, the section divider is removed instead.
            likes.hasComments = false
        } else {
            removeSectionDivider(rows, postId)
        }
        return true
    }

    /** Drops the divider 10 under the option row of [postId] once no likes or comments follow. */
    private fun removeSectionDivider(rows: MutableList<Any?>, postId: String) {
        // Returns while any like or comment row of the post remains, so the divider goes only when
        // its section is empty.
        if (rows.any { (it is MomentsRealReplyData && it.postId == postId) || (it is MomentsLikesData && it.postId == postId) }) return
        val option = rows.firstOrNull { it is MomentsOptionData && it.postId == postId } ?: return
        val dividerIndex = rows.indexOf(option) + 1
        val divider = rows.getOrNull(dividerIndex)
        // Only a divider 10 directly after the option row is removed; the divider 40 closing the
        // post stays.
        if (divider is MomentsDivider && divider.divider == 10) rows.removeAt(dividerIndex)
    }

    /**
     * What a tap on a comment does: one's own comment is offered for deletion (1), another one is
     * answered (0); [onAction] gets the choice.
     */
    @JvmStatic
    fun showReplyMenu(user: User, reply: MomentsRealReplyData, activity: AppCompatActivity, onAction: (Int) -> Unit) {
        // Own comment gives 1, anyone else's gives 0; the activity argument is not used.
        onAction(if (reply.authorPubkey == user.pubkey) 1 else 0)
    }

    // ---- media preview ----

    @JvmStatic
    fun toPreviewList(medias: List<Any>): ArrayList<LocalMedia> = medias.toPreviewList()

    /**
     * This and toPreviewMedias do the same conversion as toPreviewList.
     */
    @JvmStatic
    fun toPreviewMediaList(medias: List<Any>): ArrayList<LocalMedia> = medias.toPreviewList()

    @JvmStatic
    fun toPreviewMedias(medias: List<Any>): ArrayList<LocalMedia> = medias.toPreviewList()
}

/** The images and videos of a post as the media preview takes them. */
fun List<Any>.toPreviewList(): ArrayList<LocalMedia> {
    val list = ArrayList<LocalMedia>()
    for (media in this) {
        // Any other row type is skipped, including MomentsMultipleImagesData, so grids have to be
        // passed as their single image rows. Images and videos keep their order.
        when (media) {
            is MomentsImageData -> list.add(LocalMedia.generateHttpAsLocalMedia(media.url).apply {
                width = media.width
                height = media.height
            })
            is MomentsVideoData -> list.add(LocalMedia.generateHttpAsLocalMedia(media.url).apply {
                // Every video is marked video/mp4, and its cover becomes the thumbnail path.
                mimeType = "video/mp4"
                width = media.width
                height = media.height
                duration = media.duration
                videoThumbnailPath = media.cover
            })
        }
    }
    return list
}
