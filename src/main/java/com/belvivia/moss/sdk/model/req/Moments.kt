/*
 * Request bodies for the moments calls: publishing a signed post, changing feed relations, paging
 * the feed, setting the cover picture and asking for a profile preview. The requests hold plain
 * strings, so callers pass RelationshipMethod.method and FeedDirection.direction, which are lower
 * case, rather than the enum names. MomentsRelationReq defaults both lists to empty, so a request
 * can change only uids or only relationIds. MomentsFeedReq leaves all three fields null unless
 * they are set.
 */
package com.belvivia.moss.sdk.model.req

import com.belvivia.moss.sdk.nostr.model.Event

/** Publishes a moments post: the signed post event. */
data class CreateMomentsReq(
    var event: Event,
)

/** One relation of the moments feed: a user and when the relation began or ended (ms). */
data class MomentsRelationship(
    val pubkey: String,
    val time: Long,
)

/** How a MomentsRelationReq changes the relations on the server. */
enum class RelationshipMethod(val method: String) {
    /**
     * method is the lower-case string put into MomentsRelationReq.method, not the constant's name.
     */
    UPSERT("upsert"),
    DELETE("delete"),
}

/** Changes whose moments the user sees (uids) and who may not see the user's (relationIds). */
data class MomentsRelationReq(
    val uids: List<MomentsRelationship> = emptyList(),
    val relationIds: List<MomentsRelationship> = emptyList(),
    val method: String,
)

/** Paging direction of the moments feed. */
enum class FeedDirection(val direction: String) {
    /**
     * direction is the lower-case string put into MomentsFeedReq.direction.
     */
    NEXT("next"),
    PREV("prev"),
}

/** A page of the moments feed: from cursor in direction, of one user when pubkey is set. */
data class MomentsFeedReq(
    val cursor: String? = null,
    val direction: String? = null,
    val pubkey: String? = null,
)

/** Sets the user's moments cover picture. */
data class MomentsSettingReq(
    val backgroundUrl: String?,
)

/** Asks for the latest media of a user's moments. */
data class UserMomentsPreviewReq(
    val pubkey: String,
)
