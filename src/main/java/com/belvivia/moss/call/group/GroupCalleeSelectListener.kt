package com.belvivia.moss.call.group

/**
 * Hears about the group call's members: a tapped member tile (a GroupMemberCall), or the whole
 * member list once the call server reports it.
 */
fun interface GroupCalleeSelectListener {
    operator fun invoke(value: Any?)
}
