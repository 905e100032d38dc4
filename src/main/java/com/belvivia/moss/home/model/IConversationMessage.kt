/*
 * Base model for a conversation message. It holds the sender flag and the conversation record,
 * which subclasses override as constructor properties. It also keeps local selection flags, a burn
 * progress value and a TTL parsed lazily from the record's extra JSON.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.home.util.MessageExtraTypeToken
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil

abstract class IConversationMessage(isSelf: Boolean, conversation: ConversationItemDto) {

    private var isSelected: Boolean = false

    private var selectEnable: Boolean = false

    var burnProgress = 0.0

    open var isSelf: Boolean = isSelf
    open var conversation: ConversationItemDto = conversation

    // TTL read from the message extra JSON; 0 when missing or unparsable.
    val ttl: Long by lazy {
        var ttl: Long = 0
        // The value is computed once, on first read, and then cached, so reassigning conversation
        // later does not change it. A null extra skips parsing entirely.
        conversation.extra?.apply {
            val extra: MessageExtra? = try {
                val type =
                    MoshiUtil.moshiBuild.adapter<MessageExtra>(MessageExtraTypeToken().type)
                type.fromJson(this)
            } catch (e: Exception) {
                L.e(e)
                null
            }
            extra?.ttl?.apply {
                ttl = this
            }
        }
        ttl
    }


    fun selectEnableToggle() {
        selectEnable = !selectEnable
    }

    fun selectToggle() {
        isSelected = !isSelected
    }

}
