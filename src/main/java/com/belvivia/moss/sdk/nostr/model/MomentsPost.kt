package com.belvivia.moss.sdk.nostr.model

/**
 * The content of a moments post event: its text and media. Media urls are local paths until the
 * uploads finish and the post is signed again with the uploaded urls.
 */
data class MomentsPost(
    val content: String? = null,
    var mediaList: List<MomentsPostMedia>? = null,
)

/**
 * One medium of a post; type is a MomentsMediaType value.
 */
data class MomentsPostMedia(
    val type: Int,
    val content: MomentsMediaContent,
)

data class MomentsMediaContent(
    var url: String,
    var cover: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val duration: Long? = null,
)

/**
 * The content of a moments reply or like event.
 */
data class MomentsInteractions(
    val content: String? = null,
)
