package callui

import co.torvavel.model.CallState
import com.belvivia.moss.call.model.GroupMemberCall
import java.util.Comparator

// Orders callees that have joined the call before the others.
class GroupCallStateComparator<T> : Comparator<T> {
    override fun compare(callee1: T, callee2: T): Int {
        // Callees are compared in reversed order, so with false below true the joined callees sort
        // first; for example joined versus ringing returns -1. Both items must be GroupMemberCall.
        val state = (callee2 as GroupMemberCall).callState
        return compareValues(
            state == CallState.joined,
            (callee1 as GroupMemberCall).callState == CallState.joined
        )
    }
}
