package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.camera.lifecycle.l_2
import androidx.compose.runtime.snapshots.v_2
import androidx.compose.runtime.snapshots.z_2
import androidx.navigation.j1_2
import androidx.navigation.o1_2
import androidx.navigation.q0_2
import androidx.navigation.v0_2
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
import kotlin.c1_2
import kotlin.collections.z0_2
import toolui.RecyclerItemToolWindowBinding

/**
 * Several small lambda bodies in one class; [opcode] selects which one runs.
 */
class OpcodeFunction(val opcode: Int) : (Any?) -> Any? {
    /**
     * The opcode picks the branch, and each branch casts p1 to its own expected type, so a wrong
     * argument type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            0 -> {
                // Formats one byte as two lowercase hex digits; negative bytes format as their
                // unsigned value, so -1 gives "ff".
                val b = p1 as Byte
                "%02x".format(b)
            }
            1 -> {
                val item = p1 as ToolItem
                com.hjq.toast.Toaster.show(item.name)
                Unit
            }
            2 -> {
                // Binding is looked up once per holder; later binds reuse the instance stored in
                // holder.x.
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                val item = holder.getModel<Any?>() as ToolItem
                val cached = holder.viewBinding
                val binding: RecyclerItemToolWindowBinding
                // A null holder.x means this holder has not been bound yet.
                if (cached == null) {
                    // The binding is created once through its static bind method and cached on the holder
                    val bound = RecyclerItemToolWindowBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.toolkit.databinding.RecyclerItemToolWindowBinding")
                    binding = bound as RecyclerItemToolWindowBinding
                    // Storing the binding on the holder skips the reflective lookup on every later
                    // bind.
                    holder.viewBinding = binding
                } else {
                    binding = cached as RecyclerItemToolWindowBinding
                }
                val label = binding.label
                // item.title is a string resource id, resolved through holder.context.
                label.text = holder.context.getString(item.title)
                // Places item.icon as the top drawable only; zero leaves the other sides empty.
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
                Unit
            }
            3 -> {
                p1 as Void?
                l_2.b
            }
            4 -> {
                // Observers are iterated while holding the lock on z_2.c, so the list is read
                // under the same lock.
                synchronized(z_2.c) {
                    val observers = z_2.i as List<*>
                    // An index loop reads the list by position instead of creating an iterator.
                    for (index in 0 until observers.size) {
                        (observers[index] as (Any?) -> Any?).invoke(p1)
                    }
                }
                Unit
            }
            5 -> {
                p1 as v_2
                Unit
            }
            6 -> {
                val id = p1 as Int
                LinkedHashSet<Any?>()
            }
            7 -> {
                val endpoint = p1 as androidx.core.telecom.d_2
                // True only when endpoint.b equals 1.
                endpoint.b == 1
            }
            8 -> {
                val endpoint = p1 as androidx.core.telecom.d_2
                endpoint.b == 1
            }
            9 -> {
                val context = p1 as Context
                (context as? ContextWrapper)?.baseContext
            }
            10 -> {
                val context = p1 as Context
                (context as? ContextWrapper)?.baseContext
            }
            11 -> {
                v0_2()
            }
            12 -> {
                val context = p1 as Context
                val wrapper = context as? ContextWrapper
                wrapper?.baseContext
            }
            13 -> {
                val context = p1 as Context
                // Null when the context is not an Activity, so callers can keep unwrapping until
                // one is found.
                context as? Activity
            }
            14 -> {
                val destination = p1 as j1_2
                destination.c
            }
            15 -> {
                val destination = p1 as j1_2
                // Only o1_2 destinations yield a value here; any other destination gives null.
                if (destination is o1_2) destination.j(destination.g.c) else null
            }
            16 -> {
                val view = p1 as View
                // Null when the parent is not a View, which ends a walk up the hierarchy.
                view.parent as? View
            }
            17 -> {
                val view = p1 as View
                val tag = view.getTag(R.id.nav_controller_view_tag)
                // The tag may hold the controller directly or through a WeakReference; a cleared
                // reference or any other tag gives null.
                if (tag is WeakReference<*>) tag.get() as q0_2? else if (tag is q0_2) tag else null
            }
            18 -> {
                androidx.navigation.fragment.p_2.a_2()
            }
            19 -> {
                val result = p1 as c1_2<*, *>
                result.a as String
            }
            20 -> {
                val argSerializers = p1 as List<*>
                // Only the first serializer in the list is used.
                val first = z0_2.C(argSerializers) as kotlinx.serialization.i_2<Any?>
                androidx.savedstate.serialization.serializers.r_2(first)
            }
            21 -> {
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                val model = holder.getModel<Any?>() as GroupMemberCall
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
                // A null picture is passed through unchanged to the image loader.
                ImageUtils.loadImageWithDefaults(avatar, null, model.dto.picture, null, 12)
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
                // false is passed as the first argument for the outgoing callee row.
                binding.calleeView.setGroupMemberCall(false, model)
                Unit
            }
            23 -> {
                val model = p1 as Conversation
                // Saves the conversation that was passed in, unchanged.
                ChatEventProcessor.saveConversation(model)
                Unit
            }
            24 -> {
                val model = p1 as Conversation
                ChatEventProcessor.saveConversation(model)
                Unit
            }
            25 -> {
                p1 as UiError?
                Unit
            }
            26 -> {
                val result = p1 as List<Event>
                // Each event is parsed on its own, in list order; an empty list does nothing.
                result.forEach { event -> ChatEventProcessor.parseUserMetadata(event) }
                Unit
            }
            27 -> {
                p1 as UiError
                Unit
            }
            28 -> {
                p1 as UiError
                Unit
            }
            else -> {
                p1 as UiError
                // Every opcode above 28 takes this branch and marks the subscription as failed.
                updateState(SubscribeStatus.FAILED)
                Unit
            }
        }
    }
}
