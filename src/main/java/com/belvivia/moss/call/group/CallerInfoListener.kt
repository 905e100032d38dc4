package com.belvivia.moss.call.group

import com.belvivia.moss.call.model.GroupMemberCall

/**
 * Hears who started the group call that rings.
 */
fun interface CallerInfoListener {
    operator fun invoke(caller: GroupMemberCall)
}
