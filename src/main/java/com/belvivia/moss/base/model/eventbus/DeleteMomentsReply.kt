package com.belvivia.moss.base.model.eventbus

/**
 * @param postId 帖子 id
 * @param authorPubkey 作者公钥
 * @param replyId 用于删除回复的 id
 */
data class DeleteMomentsReply(
    val postId: String,
    val authorPubkey: String,
    val replyId: String
)
