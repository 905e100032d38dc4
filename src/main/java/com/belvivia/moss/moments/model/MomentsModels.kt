/*
 * Plain data classes for the moments backend answers and the list rows built from them. deletedAt,
 * where present, is null while an item is live and set once it is removed. Properties declared in
 * a class body, such as postId and deletedAt, are left out of the generated equals, hashCode,
 * toString and copy. A copied object therefore gets their initial values back.
 * MomentsSendingPostData, MomentsWsData, EventSyncStatus and the interaction types are not
 * Serializable, so they cannot be written to disk with the rows.
 */
package com.belvivia.moss.moments.model

import androidx.annotation.StringRes
import com.belvivia.moss.sdk.nostr.model.MomentsPostMedia
import java.io.Serializable

/*
 * The moments models: what the backend answers (posts, pages, interactions) and the rows of the
 * square and details lists built from them. List rows are Serializable because MomentsCache keeps
 * the square's rows on disk.
 */

/** A like on a post, as the backend answers it and as a name in a likes row. */
data class MomentsRealLikeData(
    val likeId: String,
    val authorPubkey: String,
    var authorName: String?,
    var authorAvatar: String?,
    val createdAt: Long,
) : Serializable {
    /**
     * Not part of equals or copy: two likes that differ only in postId compare equal, and copy()
     * resets it to an empty string.
     */
    var postId: String = ""
    /**
     * Null while the like stands; a non-null value makes MomentsInteractionSync delete the stored
     * row.
     */
    var deletedAt: Long? = null
}

/** A comment on a post (replyToPubkey set when it answers another comment). */
data class MomentsRealReplyData(
    val replyId: String,
    var postId: String,
    val authorPubkey: String,
    var authorName: String?,
    var authorAvatar: String?,
    val content: String,
    val replyToPubkey: String? = null,
    var replyToName: String? = null,
    val createdAt: Long = 0,
) : Serializable {
    /**
     * Null while the comment stands; a non-null value makes MomentsInteractionSync delete the
     * stored row.
     */
    var deletedAt: Long? = null

    /** The title of the page a comment preview opens with. */
    var sourceTitle: String? = null
}

/** One post of the feed or of the details page. */
data class MomentsPostData(
    val authorPubkey: String,
    val content: String?,
    val mediaList: List<MomentsPostMedia>?,
    val likes: List<MomentsRealLikeData>?,
    val likesCount: Int,
    val replies: List<MomentsRealReplyData>?,
    val repliesCount: Int,
    val createdAt: Long,
) : Serializable {
    /**
     * Outside the constructor, so copy() gives an empty postId; set it again after copying.
     */
    var postId: String = ""
    /**
     * Null for a live post; also left out of equals and copy.
     */
    var deletedAt: Long? = null
}

/** A page of the square: its owner's header (on the first page) and the posts. */
data class MomentsSquareData(
    val momentsUserSetting: com.belvivia.moss.base.model.MomentsSquareHeaderData?,
    val postList: List<MomentsPostData>?,
    val nextCursor: String? = null,
) : Serializable

/** The comments of a post, a page at a time. */
data class MomentsRepliesData(
    val replies: List<MomentsRealReplyData>?,
    val nextCursor: String? = null,
) : Serializable

/** The backend's answer to a like or comment: the interaction as stored. */
data class MomentsInteractionsData(
    val postId: String,
    val like: MomentsRealLikeData? = null,
    val reply: MomentsRealReplyData? = null,
) : Serializable

/** The content of a post event while its task is still sending. */
data class MomentsSendingPostData(
    val content: String?,
    val mediaList: List<MomentsPostMedia>?,
)

/** Realtime changes of the square: likes, replies and posts (deletedAt set when removed). */
data class MomentsWsData(
    val likes: List<MomentsRealLikeData> = emptyList(),
    val replies: List<MomentsRealReplyData> = emptyList(),
    val posts: List<MomentsPostData> = emptyList(),
)

/**
 * Upload state of a post event: its uploads, whether it reached the server, and the event that
 * replaced it when it was signed again.
 */
data class EventSyncStatus(
    val eventId: String,
    var syncSuccess: Boolean,
    val uploadId: String?,
) {
    /**
     * Starts with uploadId when it is non-null. Being a body property, it is rebuilt by copy(): a
     * status made with uploadId "a" that later gained "b" copies to a list holding only "a".
     */
    val uploadIds: ArrayList<String> = arrayListOf<String>().apply { if (uploadId != null) add(uploadId) }
    /**
     * Null until the event is replaced; not part of equals or copy.
     */
    var nextEventId: String? = null
}

// ---- rows of the square and details lists ----

/** The author row of a post. */
data class MomentsUserData(
    val postId: String,
    val pubkey: String,
    var name: String?,
    var avatar: String?,
    val createdAt: Long,
) : Serializable

/** The text of a post; long texts fold until expanded. */
data class MomentsContentData(
    val postId: String,
    val content: String,
    var isExpanded: Boolean = false,
) : Serializable

/** One image of a post. */
data class MomentsImageData(
    val postId: String?,
    val url: String,
    val width: Int = 0,
    val height: Int = 0,
    var isLoadSuccess: Boolean = true,
) : Serializable

/** The video of a post. */
data class MomentsVideoData(
    val postId: String?,
    val url: String,
    val cover: String?,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Long = 0,
) : Serializable

/** A row of up to three images of a post. */
data class MomentsMultipleImagesData(
    val postId: String,
    val medias: List<MomentsImageData>,
) : Serializable

/** An official account article shared in a post. */
data class MomentsArticleData(
    val postId: String,
    val articleId: String?,
    val accountId: String?,
    val title: String?,
    val accountName: String?,
    val cover: String?,
) : Serializable

/** The action row of a post: time, like and comment, delete for one's own posts. */
data class MomentsOptionData(
    val postId: String,
    val authorPubkey: String,
    val createdAt: Long,
    var isLiked: Boolean = false,
    var likeId: String = "",
    val isSelf: Boolean = false,
) : Serializable

/** The likes row of a post. */
data class MomentsLikesData(
    val postId: String,
    val likes: MutableList<MomentsRealLikeData>,
    var likesCount: Int,
    var hasComments: Boolean,
) : Serializable

/** "View more comments" under a post whose comments are not all shown. */
data class MomentsMoreComment(
    val postId: String,
    val text: String,
) : Serializable

/** Space between rows; [divider] is its height in dp (10 sits between a post and its comments). */
data class MomentsDivider(
    val postId: String,
    val divider: Int,
) : Serializable

/** The sending state of a post that is still a task (TaskStatus value). */
data class MomentsPostStateData(
    val postId: String,
    var status: Int,
) : Serializable

/** The empty state of a square, with its message. */
data class MomentsSquareEmptyData(
    val text: String,
) : Serializable

/** The end of the list. */
data class MomentsNoData(
    val text: String,
) : Serializable

/** The hint row of new likes and comments: how many, and the avatar of the latest. */
data class MomentsInteractiveHint(
    val count: Int,
    val avatar: String?,
    val pubkey: String? = null,
) : Serializable

// ---- the interactions page ----

/** The post a like or comment was made on, as stored with the interaction. */
data class InteractiveRootPost(
    val postId: String?,
    val authorPubkey: String? = null,
    val content: String? = null,
    val mediaList: List<MomentsPostMedia>? = null,
)

/** A like, as stored with the interaction. */
data class InteractiveLikePost(
    val likeId: String?,
    val authorPubkey: String?,
    var authorName: String? = null,
    var authorAvatar: String? = null,
    val createdAt: Long = 0,
)

/** A comment, as stored with the interaction. */
data class InteractiveReplyPost(
    val replyId: String?,
    val authorPubkey: String?,
    val content: String? = null,
    var authorName: String? = null,
    var authorAvatar: String? = null,
    val replyToPubkey: String? = null,
    var replyToName: String? = null,
    var replyToAvatar: String? = null,
    val createdAt: Long = 0,
)

/** A row of the interactions page: the post and either the like or the comment on it. */
data class MomentsInteractiveItem(
    val rootPost: InteractiveRootPost?,
    val replyPost: InteractiveReplyPost?,
    val likePost: InteractiveLikePost?,
)

/** The "view all" row at the end of the unread interactions. */
data class InteractiveMoreItem(
    @StringRes val title: Int,
)
