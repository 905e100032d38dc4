package model

/**
 * One member row of a conversation's member list (layout item_account): [avatar] is the picture
 * address, empty when the member has none.
 */
class ConversationMemberItem(
    val pubkey: String,
    val name: String?,
    val avatar: String,
)
