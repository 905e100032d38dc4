/*
 * Configures the outgoing group callee list and handles taps on its items, with one function
 * object whose kind picks the branch. Kind 0 registers the layout and the binder, then installs a
 * kind 1 instance as the click handler, sharing the same listener; that instance reads the tapped
 * member and passes it on.
 */
package callui

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.call.group.GroupCalleeSelectListener
import com.belvivia.moss.call.model.GroupMemberCall
import unnamed.OpcodeFunction

// Setup of the group callee list (kind 0) and its item click handler (any other kind).
class GroupCalleeSetup(
    val callActions: GroupCalleeSelectListener,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            first as BindingAdapter; second as RecyclerView
            first.addType<GroupMemberCall>(R.layout.recycler_item_outgoing_group_callee)
            first.onBind(OpcodeFunction(22) as BindingAdapter.BindingViewHolder.() -> Unit)
            first.onClick(
                R.id.group_callee_item,
                block = GroupCalleeSetup(callActions, 1) as BindingAdapter.BindingViewHolder.(Int) -> Unit
            )
            Unit
        }
        else -> {
            first as BindingAdapter.BindingViewHolder; second as Int
            // Only GroupMemberCall is registered in this adapter, so the model read here is of
            // that type.
            val item = first.getModel<GroupMemberCall>()
            callActions.invoke(item)
            Unit
        }
    }
}
