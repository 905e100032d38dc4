package com.belvivia.moss.base.model.eventbus

/**
 * @param postId 帖子 id
 * @param authorPubkey 作者公钥
 * @param likeId 喜欢 id
 */
data class DeleteMomentsLike(
    val postId: String,
    val authorPubkey: String,
    val likeId: String
)
