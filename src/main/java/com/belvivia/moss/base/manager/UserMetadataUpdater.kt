/*
 * Collects one user metadata value and publishes the room's extra info through NostrClient. Each
 * emission builds a new MetaDataExternalInfo from the room flags, the current time, the tags and
 * the alias and remark in the metadata. The caller can then adjust that info, and afterwards
 * receives the published event id.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector

internal class UserMetadataUpdater<T>(
    val room: ConversationRoomDto,
    val tags: List<String>,
    val onConfigure: ((MetaDataExternalInfo) -> Unit)?,
    val pubkey: String,
    val onSaved: (String) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value is allowed and leaves alias and remark empty.
        val metadata = value as UserMetadata?
        val metadataExternalInfo = MetaDataExternalInfo()
        metadataExternalInfo.mute = room.isMute
        metadataExternalInfo.sticky = room.isSticky

        // The delete marker and the read marker both take the same current time, so the room reads
        // as cleared and fully read from now on.
        metadataExternalInfo.deletedMsgAt = AppConfig.currentTime()
        metadataExternalInfo.chatting = true
        metadataExternalInfo.hide = room.isHide
        metadataExternalInfo.lastReadedAt = AppConfig.currentTime()
        metadataExternalInfo.type =
            room.type ?: ConversationRoomType.PRIVATE.value
        metadataExternalInfo.alias = metadata?.alias ?: ""
        metadataExternalInfo.remark = metadata?.remark ?: ""
        metadataExternalInfo.tags = tags
        // The hook runs after every default is set, so anything it changes overrides those
        // defaults in the published info.
        onConfigure?.invoke(metadataExternalInfo)
        val event = NostrClient.updateUserMetaDataExtraInfo(
            pubkey, metadataExternalInfo
        )
        // The id comes from the event that updateUserMetaDataExtraInfo returns for the published
        // info.
        onSaved.invoke(event.id)
    }
}
