/*
 * Implements a one-argument function whose body is chosen by the opcode fixed at construction.
 * invoke casts its untyped argument to the type that opcode expects, then formats a byte, binds a
 * recycler row, unwraps a context or view, saves a conversation, parses events or handles an
 * error. Apart from view bindings cached on recycler holders, nothing is kept between calls, and
 * an argument of the wrong type fails at the first cast.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import callui.RecyclerItemIncomingGroupCalleeBinding
import app.callui.GroupCalleeItemBinding
import com.app.android.R
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.updateState
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.toolkit.text.model.ToolItem
import java.lang.ref.WeakReference
import toolui.RecyclerItemToolWindowBinding

/**
 * Several small lambda bodies in one class; [opcode] selects which one runs.
 */
class OpcodeFunction(val opcode: Int) : (Any?) -> Any? {
    /**
     * Covers the unchecked cast to List<Event> in opcode 26: element types are not checked there,
     * so a list holding other objects fails only when forEach reaches them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            0 -> {
                // Formats as two lowercase hex digits, so 10 gives "0a" and -1 gives "ff".
                val b = p1 as Byte
                "%02x".format(b)
            }
            1 -> {
                val item = p1 as ToolItem
                com.hjq.toast.Toaster.show(item.name)
                // Side-effect branches end in Unit so invoke returns Unit rather than whatever the
                // last call returned.
                Unit
            }
            2 -> {
                // Binds a tool window row; the holder's model must be a ToolItem or the cast
                // throws.
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                val item = holder.getModel<Any?>() as ToolItem
                val cached = holder.viewBinding
                val binding: RecyclerItemToolWindowBinding
                if (cached == null) {
                    // The binding is created once through its static bind method and cached on the holder
                    val bound = RecyclerItemToolWindowBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.toolkit.databinding.RecyclerItemToolWindowBinding")
                    binding = bound as RecyclerItemToolWindowBinding
                    holder.viewBinding = binding
                } else {
                    // A holder that already cached a binding of another type makes this cast
                    // throw, so each holder must be bound by one row type only.
                    binding = cached as RecyclerItemToolWindowBinding
                }
                val label = binding.label
                // item.title is a string resource id, resolved through holder.context.
                label.text = holder.context.getString(item.title)
                // item.icon is a drawable resource id drawn above the label; 0 leaves the start,
                // end and bottom slots empty.
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
                Unit
            }
            // Opcodes 3, 4, 5, 11, 14, 15, 17, 18 and 20 read renamed internals of the camera, Compose,
            // navigation and serialization libraries; no caller passes them, and they stand in
            // OpcodeLibraryBranches.kt.
            6 -> {
                val id = p1 as Int
                // Each call returns a new, empty, insertion-ordered set; the argument only has to
                // be an Int.
                LinkedHashSet<Any?>()
            }
            7 -> {
                val endpoint = p1 as androidx.core.telecom.CallEndpointCompat
                // True only when endpoint.type equals 1.
                endpoint.type == 1
            }
            8 -> {
                val endpoint = p1 as androidx.core.telecom.CallEndpointCompat
                endpoint.type == 1
            }
            9 -> {
                // Unwraps one level only: a plain Context gives null, and a wrapper around another
                // wrapper returns that inner wrapper. Opcodes 10 and 12 do the same.
                val context = p1 as Context
                (context as? ContextWrapper)?.baseContext
            }
            10 -> {
                val context = p1 as Context
                (context as? ContextWrapper)?.baseContext
            }
            12 -> {
                val context = p1 as Context
                val wrapper = context as? ContextWrapper
                wrapper?.baseContext
            }
            13 -> {
                val context = p1 as Context
                // Returns the context only when it is itself an Activity; a ContextWrapper around
                // an Activity gives null.
                context as? Activity
            }
            16 -> {
                val view = p1 as View
                // A detached view, or a root view whose parent is not a View, gives null.
                view.parent as? View
            }
            19 -> {
                val result = p1 as Pair<*, *>
                // A null or non-String first element throws; the second element is ignored.
                result.first as String
            }
            21 -> {
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                val model = holder.getModel<Any?>() as GroupMemberCall
                // Same bind-once caching as opcode 2, for the incoming group callee row.
                val cached = holder.viewBinding
                val binding: RecyclerItemIncomingGroupCalleeBinding
                if (cached == null) {
                    // The binding is created once through its static bind method and cached on the holder
                    val bound = RecyclerItemIncomingGroupCalleeBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.call.databinding.RecyclerItemIncomingGroupCalleeBinding")
                    binding = bound as RecyclerItemIncomingGroupCalleeBinding
                    holder.viewBinding = binding
                } else {
                    binding = cached as RecyclerItemIncomingGroupCalleeBinding
                }
                val avatar = binding.groupCallItemAvatar
                ImageUtils.loadImageWithDefaults(avatar, null, model.dto.picture, null, 12f)
                Unit
            }
            22 -> {
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                val model = holder.getModel<Any?>() as GroupMemberCall
                val cached = holder.viewBinding
                val binding: GroupCalleeItemBinding
                if (cached == null) {
                    // The binding is created once through its static bind method and cached on the holder
                    val bound = GroupCalleeItemBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.call.databinding.GroupCalleeItemBinding")
                    binding = bound as GroupCalleeItemBinding
                    holder.viewBinding = binding
                } else {
                    binding = cached as GroupCalleeItemBinding
                }
                binding.calleeView.setGroupMemberCall(false, model)
                Unit
            }
            23 -> {
                val model = p1 as Conversation
                ChatEventProcessor.saveConversation(model)
                Unit
            }
            // Opcodes 23 and 24 both save the Conversation through
            // ChatEventProcessor.saveConversation.
            24 -> {
                val model = p1 as Conversation
                ChatEventProcessor.saveConversation(model)
                Unit
            }
            25 -> {
                // Accepts a UiError or null and does nothing else.
                p1 as UiError?
                Unit
            }
            26 -> {
                val result = p1 as List<Event>
                // Events are parsed in list order; an empty list does nothing.
                result.forEach { event -> ChatEventProcessor.parseUserMetadata(event) }
                Unit
            }
            27 -> {
                // Unlike opcode 25, a null argument throws here because the cast is to non-null
                // UiError; opcode 28 behaves the same.
                p1 as UiError
                Unit
            }
            28 -> {
                p1 as UiError
                Unit
            }
            else -> {
                // Reached by every opcode without its own branch, including negatives and any
                // above 28; it needs a UiError and passes SubscribeStatus.FAILED to updateState.
                p1 as UiError
                updateState(SubscribeStatus.FAILED)
                Unit
            }
        }
    }
}
