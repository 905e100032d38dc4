/*
 * For each emitted tag list, copies locally stored details of the conversation's contact or group
 * into the shared MetaDataExternalInfo. The result is sent through
 * NostrClient.updateUserMetaDataExtraInfo under sessionId. The room type picks which repository is
 * read, and other room types do nothing. The info object is changed in place, so fields set by one
 * emit stay set for later ones.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo

/**
 * 联系人额外信息采集器
 *
 * 从本地数据库获取联系人/群组的额外信息，
 * 并通过 Nostr 更新 MetaData Extra Info。
 *
 * @property conversationRoom 会话房间信息
 * @property sessionId 会话ID
 * @property metaDataExternalInfo 元数据额外信息（可变）
 */
internal class ContactExtraInfoCollector(
    private val conversationRoom: ConversationRoom,
    private val sessionId: String,
    private val metaDataExternalInfo: MetaDataExternalInfo

) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        updateContactExtraInfo(value)
    }

    /**
     * Only the private branch uses the tag list. The group branch leaves tags as they already are.
     */
    private suspend fun updateContactExtraInfo(tags: List<String>) =
        when (conversationRoom.type) {
            ConversationRoomType.PRIVATE.value -> {
                // Waits one second before the lookup on every emit for a private room.
                delay(1_000)
                // If no record exists for sessionId, both the apply and the also calls are skipped
                // and no update is sent.
                UserMetadataRepo.instance.findByPubkey(sessionId)
                    ?.apply {
                        // A null alias or remark is stored as an empty string, not as null.
                        metaDataExternalInfo.alias = this.alias ?: ""
                        metaDataExternalInfo.remark = this.remark ?: ""
                        metaDataExternalInfo.tags = tags
                    }?.also {
                        NostrClient.updateUserMetaDataExtraInfo(sessionId, metaDataExternalInfo)
                    }
            }

            ConversationRoomType.PRIVATE_GROUP.value -> {
                // The labelled receiver lets this@group reach the group record inside the nested
                // apply on metaDataExternalInfo.
                GroupMetadataRepo.instance.queryGroup(sessionId)?.apply group@{
                    metaDataExternalInfo.apply {
                        remark = this@group.remark?:""
                        onScreenNames = this@group.onScreenNames
                        saveToContacts = this@group.saveToContacts
                    }
                }?.also {
                    NostrClient.updateUserMetaDataExtraInfo(sessionId, metaDataExternalInfo)
                }
            }

            else -> Unit
        }
}
