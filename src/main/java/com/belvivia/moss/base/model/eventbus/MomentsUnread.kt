package com.belvivia.moss.base.model.eventbus

/**
 * 动态未读
 */
data class MomentsUnread(var unread: Int, var newPostPubkey: String? = null, var pubkey: String? = null){
}
