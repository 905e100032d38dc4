/*
 * Mutable holder for a group call's details: member statuses, room and chat ids, a room URL, and a
 * token with its expiry time. Fields start as null members, zero expiry and empty strings, so
 * readers must handle these defaults.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.GroupMemberDto

class GroupCallTop {

    var memberStatus: List<GroupMemberDto>? = null
    var tokenExpiredTime: Long = 0
    var roomId: String = ""
    var chatId: String = ""
    var dailyRoomUrl: String = ""
    var token: String = ""
}
