package com.belvivia.moss.call.model

import co.torvavel.model.CallState
import co.torvavel.model.Participant
import com.belvivia.moss.sdk.model.dto.GroupMemberDto

/**
 * A group member in a group call: whether they joined, their call participant once known, and
 * whether their own video is mirrored.
 */
class GroupMemberCall(
    val dto: GroupMemberDto,
    var callState: CallState,
    var participant: Participant? = null,
    var isMirror: Boolean = false,
)
