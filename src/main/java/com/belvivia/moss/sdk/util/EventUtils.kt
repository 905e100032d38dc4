package com.belvivia.moss.sdk.util

import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.TagType

/**
 * Reads the tags of a stored message (the event's tags as JSON, e.g.
 * [["message_type","1"],["fallback","..."]]).
 */
object EventUtils {
    private fun parse(tags: String?): List<List<String>> = try {
        MoshiUtil.fromJson<List<List<String>>>(tags) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    /** The value of the first tag named [key], or "" when there is none. */
    @JvmStatic
    fun getTagKeyValue(tags: String?, key: String): String =
        parse(tags).firstOrNull { it.size > 1 && it[0] == key }?.get(1) ?: ""

    /**
     * True when the message's type is one this version does not know: its message_type tag names
     * a type outside MessageType, so it is shown with its fallback text instead.
     */
    @JvmStatic
    fun getIncompatible(tags: String?): Boolean {
        val type = getTagKeyValue(tags, TagType.MESSAGE_TYPE.value)
        if (type.isEmpty()) return false
        return MessageType.valueOf(type.toIntOrNull()) == null
    }
}
