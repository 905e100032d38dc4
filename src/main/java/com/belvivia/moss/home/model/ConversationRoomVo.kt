/*
 * Data class pairing a room DTO with group metadata, which may be null.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationRoomDto

data class ConversationRoomVo(
    val dto: ConversationRoomDto,
    val groupMetadataVo: GroupMetadataVo?,
) {
}
