package com.belvivia.moss.sdk.nostr.model

/**
 * What a group bot sync (GroupBotSync.type) tells the bot.
 */
enum class BotSyncType(val type: String) {
    MEMBERS("members"),
    ADMINS("admins"),
    INVITE("invite"),
    LEAVE("leave"),
    DISBAND("disband");
}
