package com.belvivia.moss.base.model.eventbus

/**
 * @param postId 用于删除帖子的 id
 */
data class DeleteMomentsPost(
    val postId: String
)
