/*
 * Holds limits for posts, replies and the square feed, mapped from snake_case JSON keys through
 * Moshi's Json annotations.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

data class MomentsConfig(
    @Json(name = "host_content_limit") val hostContentLimit: Int = 16000,
    @Json(name = "reply_content_limit") val replyContentLimit: Int = 3000,
    @Json(name = "host_pending_max_count") val hostPendingMaxCount :Int = 5,
    @Json(name = "square_max_comments") val squareMaxComments: Int = 100,
    @Json(name = "square_max_likes") val squareMaxLikes: Int = 20,
    @Json(name = "square_page_cache_duration") val squarePageCacheDuration: Int = 3 * 60 * 1000,
    @Json(name = "square_max_moments_content_lines") val squareMaxMomentsContentLines: Int = 10,
    @Json(name = "square_max_reply_lines") val squareMaxReplyLines: Int = 4,
    @Json(name = "square_max_posts_limit") val squareMaxPostsLimit: Int = 600,
)
