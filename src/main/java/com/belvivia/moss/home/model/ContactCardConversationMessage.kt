/*
 * Conversation message for a shared contact: a fixed pubkey plus a mutable name and avatar, all
 * three defaulting to null.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class ContactCardConversationMessage(
    override var isSelf: Boolean, override var conversation: ConversationItemDto,
    val contactPubkey: String? = null,
    var contactName: String? = null,
    var contactAvatar: String? = null
) : IConversationMessage(
    isSelf,
    conversation
) {

}
