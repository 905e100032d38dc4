/*
 * Shows group call members in a vertical list and updates their call state and mirror flag in
 * place. GroupCalleeSetup kind 0 sets up the items and sends clicks to the given listener.
 */
package callui

import androidx.recyclerview.widget.RecyclerView
import co.torvavel.model.CallState
import co.torvavel.model.Participant
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.call.group.GroupCalleeSelectListener
import com.belvivia.moss.call.model.GroupMemberCall

class GroupCallMirrorController(view: RecyclerView, callActions: GroupCalleeSelectListener) {

    val adapter: BindingAdapter

    init {
        view.linear()
        adapter = view.setup(GroupCalleeSetup(callActions, 0) as BindingAdapter.(RecyclerView) -> Unit)
    }

    /** The member [pubkey] is in the call as [participant], in [state]. */
    fun updateParticipants(pubkey: String?, state: CallState, participant: Participant) {
        // Every GroupMemberCall whose pubkey equals the argument is updated, so a null pubkey
        // matches only members whose own pubkey is null.
        adapter.models?.forEach {
            if (it is GroupMemberCall && it.dto.pubkey == pubkey) {
                it.callState = state
                it.participant = participant
            }
        }
        // The models were changed in place, so a full refresh is needed to redraw them.
        adapter.notifyDataSetChanged()
    }

    // Only the current user's own callee is mirrored.
    fun updateMirror(mirror: Boolean) {
        val dataList = adapter.models?.toMutableList()
        dataList?.forEach {
            if (it !is GroupMemberCall) {
                return@forEach
            }
            if (it.dto.pubkey == UserManager.user?.pubkey) {
                it.isMirror = mirror
            } else {
                it.isMirror = false
            }
        }
        // The copy holds the same, just changed objects; assigning it back hands it to the
        // adapter.
        adapter.models = dataList
    }
}
