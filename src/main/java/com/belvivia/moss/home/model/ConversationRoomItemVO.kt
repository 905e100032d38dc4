/*
 * Pairs a room DTO with its RoomCallState; as a plain class it compares by identity.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationRoomItemDto

class ConversationRoomItemVO(
    val dto: ConversationRoomItemDto,
    val roomCallState: RoomCallState,
) {

}
