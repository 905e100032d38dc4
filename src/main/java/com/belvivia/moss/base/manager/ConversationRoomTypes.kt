/*
 * Groups room type values under nested companion objects. PrivateAndTeamRoomTypeIds holds the
 * private and team values, and RoomTypeIds adds private group. Each value is read from
 * ConversationRoomType when its companion is initialized.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.ConversationRoomType

class ConversationRoomTypes {
        class PrivateAndTeamRoomTypeIds {
            companion object {
                val PRIVATE = ConversationRoomType.PRIVATE.value
                val TEAM = ConversationRoomType.TEAM.value
            }
        }

        class RoomTypeIds {
            companion object {
                val PRIVATE = ConversationRoomType.PRIVATE.value
                val PRIVATE_GROUP = ConversationRoomType.PRIVATE_GROUP.value
                val TEAM = ConversationRoomType.TEAM.value
            }
        }
}
