/*
 * Bundles many unrelated list callbacks into one function object whose integer kind picks the
 * branch that runs. Kinds 0 and 3 configure a BindingAdapter, kinds 1 and 2 apply group membership
 * changes, kind 4 compares two contacts, kinds 17 and 25 act on a bound view holder, and every
 * other kind maps a message model to the layout resource it is drawn with. Each instance is cast
 * by its caller to the callback signature its kind expects, so the kind, the argument types and
 * that signature must agree, or the first cast in the branch throws.
 */
package callui

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.home.model.BlockConversationMessage
import com.belvivia.moss.home.model.CallConversationMessage
import com.belvivia.moss.home.model.ChatStartConversationMessage
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GreetingConversationMessage
import com.belvivia.moss.home.model.GreetingHintConversationMessage
import com.belvivia.moss.home.model.GroupCallConversationMessage
import com.belvivia.moss.home.model.GroupCardConversationMessage
import com.belvivia.moss.home.model.GroupNotificationConversationMessage
import com.belvivia.moss.home.model.ImageConversationMessage
import com.belvivia.moss.home.model.IncompatibleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountArticleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountConversationMessage
import com.belvivia.moss.home.model.QuoteConversationMessage
import com.belvivia.moss.home.model.RecallConversationMessage
import com.belvivia.moss.home.model.RedPacketConversationMessage
import com.belvivia.moss.home.model.TeamConversationMessage
import com.belvivia.moss.home.model.TextConversationMessage
import com.belvivia.moss.home.model.TextPreviewConversationMessage
import com.belvivia.moss.home.model.TransferConversationMessage
import com.belvivia.moss.home.model.UpdateBurnProgress
import com.belvivia.moss.home.model.VideoConversationMessage
import com.belvivia.moss.home.widget.MessageStateView
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.res.UserMomentsPreviewMedia
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.MessageType
import app.repo.flow.GroupMemberRepo
import unnamed.OpcodeFunction
import kotlin.reflect.typeOf

// Several adapter callbacks in one class; [kind] selects which one runs.
class ConversationTypeSetup(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Each branch casts both arguments first, even ones it never reads such as a position or a
     * list, so a wrong argument type fails with ClassCastException before any side effect. Action
     * branches return Unit, kind 4 returns a comparison result, and layout branches return a
     * layout id.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            // The RecyclerView argument is not read; only the adapter is configured.
            first as BindingAdapter; second as RecyclerView
            // GroupMemberCall is the only model type given a layout in this adapter.
            first.addType<GroupMemberCall>(R.layout.recycler_item_incoming_group_callee)
            // Binding is handed to OpcodeFunction built with code 21, cast to the holder-receiver
            // form that onBind takes.
            first.onBind(OpcodeFunction(21) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        1 -> {
            // The event supplies only its createdAt timestamp, and only the first element of the
            // pair is read, which must be a GroupMemberChange.
            first as Event; second as Pair<*, *>
            ChatEventProcessor.handleGroupMemberChange(
                second.first as GroupMemberChange,
                first.createdAt,
                false,
            )
            Unit
        }
        2 -> {
            // The string becomes the member id; the list is cast but not read.
            first as String; second as List<*>
            // A new GroupMember is built instead of loading a stored one, so only id and left are
            // set on the saved object.
            val member = GroupMember()
            member.id = first
            member.left = true
            // Goes through the shared DEFAULT repository's store.
            GroupMemberRepo.DEFAULT.store.save(member)
            Unit
        }
        3 -> {
            first as BindingAdapter; second as RecyclerView
            // Interface types are registered in interfacePool and concrete classes in typePool,
            // the two pools the adapter looks in when picking a layout for a model.
            if (UserMomentsPreviewMedia::class.java.isInterface) {
                // The registered value comes from ProfileActivity with argument 2, and the layout
                // choice is made there.
                first.interfacePool[typeOf<UserMomentsPreviewMedia>()] = ProfileActivity.InterfaceMomentLayout(2)
            } else {
                first.typePool[typeOf<UserMomentsPreviewMedia>()] = ProfileActivity.MomentLayout(2)
            }
            // Binding is handed to ClickHandler built with code 13.
            first.onBind(ClickHandler(13) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        4 -> {
            // Sorts contacts by their Latin name; contacts without one sort after those that have
            // one, and two without one compare as equal.
            first as ContactItemDto; second as ContactItemDto
            val firstLatin = first.nameLatin
            val secondLatin = second.nameLatin
            if (firstLatin != null && secondLatin != null) {
                firstLatin.compareTo(secondLatin)
            } else {
                // With names ("Li", null) this yields -1; with (null, "Li") it yields 1.
                if (firstLatin != null) -1 else if (secondLatin != null) 1 else 0
            }
        }
        // Layout branches: the Int is the adapter position, cast but unused, and isSelf picks the
        // end layout, otherwise the start layout.
        5 -> {
            (first as GroupCardConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_group_card_end else R.layout.recycler_item_conversation_group_card_start }
        }
        // Group notifications get one layout whatever the sender.
        6 -> {
            (first as GroupNotificationConversationMessage).let { second as Int; R.layout.recycler_item_conversation_notification }
        }
        7 -> {
            (first as FileConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.layout_item_file_message_end else R.layout.layout_item_file_message_start }
        }
        8 -> {
            (first as GroupCallConversationMessage).let { second as Int; R.layout.recycler_item_conversation_recall }
        }
        9 -> {
            (first as TransferConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_transfer_end else R.layout.recycler_item_conversation_transfer_start }
        }
        10 -> {
            (first as TextConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_text_message_end else R.layout.recycler_item_conversation_text_message_start }
        }
        // Team messages choose by isMixed instead of isSelf, falling back to the start text
        // layout.
        11 -> {
            (first as TeamConversationMessage).let { vm -> second as Int; if (vm.isMixed) R.layout.recycler_item_conversation_team_mixed else R.layout.recycler_item_conversation_text_message_start }
        }
        12 -> {
            (first as OfficialAccountConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.item_conversation_official_account_container_end else R.layout.item_conversation_official_account_container_start }
        }
        13 -> {
            (first as OfficialAccountArticleConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.item_conversation_official_account_article_container_end else R.layout.item_conversation_official_account_article_container_start }
        }
        // Incompatible messages reuse the text message layouts, split by sender.
        14 -> {
            (first as IncompatibleConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_text_message_end else R.layout.recycler_item_conversation_text_message_start }
        }
        15 -> {
            (first as RedPacketConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_red_packet_end else R.layout.recycler_item_conversation_red_packet_start }
        }
        // Call messages likewise reuse the text message layouts.
        16 -> {
            (first as CallConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_text_message_end else R.layout.recycler_item_conversation_text_message_start }
        }
        17 -> {
            (first as BindingAdapter.BindingViewHolder).let { h -> second as Int
                // getModel reads the holder's model as RecallConversationMessage, so this callback
                // only fits holders bound to that type.
                val item = h.getModel<RecallConversationMessage>()
                // Only conversations whose type equals the RECALL value are posted to the event
                // bus; any other type leaves the holder untouched.
                if (item.conversation.type == MessageType.RECALL.value) {
                    CoroutineEventBus.post(item)
                }
            }
        }
        18 -> {
            (first as GreetingConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_text_message_end else R.layout.recycler_item_conversation_text_message_start }
        }
        // Chat-start messages from the current side use the notification layout, and others use
        // the start text layout.
        19 -> {
            (first as ChatStartConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_notification else R.layout.recycler_item_conversation_text_message_start }
        }
        20 -> {
            (first as ImageConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_image_message_end else R.layout.recycler_item_conversation_image_message_start }
        }
        21 -> {
            (first as ContactCardConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_contact_card_end else R.layout.recycler_item_conversation_contact_card_start }
        }
        22 -> {
            (first as VideoConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_video_message_end else R.layout.recycler_item_conversation_video_message_start }
        }
        23 -> {
            (first as QuoteConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_quote_end else R.layout.recycler_item_conversation_quote_start }
        }
        24 -> {
            (first as TextPreviewConversationMessage).let { vm -> second as Int; if (vm.isSelf) R.layout.recycler_item_conversation_text_preview_end else R.layout.recycler_item_conversation_text_preview_start }
        }
        25 -> {
            (first as BindingAdapter.BindingViewHolder).let { h -> val payloads = second as List<*>
                if (payloads.isNotEmpty()) {
                    // Only the first payload is examined; any later ones in the same update are
                    // skipped.
                    val update = payloads.first()
                    if (update is UpdateBurnProgress) {
                        // The state view is looked up by id and may be absent from an item layout,
                        // in which case the update is dropped.
                        val stateView = h.itemView.findViewById<MessageStateView?>(R.id.conversation_state)
                        if (stateView != null) {
                            val burnProgress = update.progress
                            val countdown = stateView.binding.countdownAnimation
                            // Any running countdown is cancelled and the animation asset reloaded
                            // before it is shown, so each update starts from a freshly loaded
                            // animation set to the given progress.
                            countdown.cancelAnimation()
                            countdown.setAnimation("message_countdown.json")
                            ImageUtils.makeVisible(countdown)
                            // The progress is converted to Float for the animation view; no range
                            // check happens here.
                            countdown.progress = burnProgress.toFloat()
                        }
                    }
                }
            }
        }
        // Date separators and recall notices each use one fixed layout.
        26 -> {
            (first as DateConversationMessage).let { second as Int; R.layout.recycler_item_conversation_date }
        }
        27 -> {
            (first as RecallConversationMessage).let { second as Int; R.layout.recycler_item_conversation_recall }
        }
        // Any kind above 28, or below 0, falls to the final branch, which expects a
        // BlockConversationMessage.
        28 -> {
            (first as GreetingHintConversationMessage).let { second as Int; R.layout.recycler_item_conversation_notification }
        }
        else -> {
            (first as BlockConversationMessage).let { second as Int; R.layout.recycler_item_conversation_notification }
        }
    }
}
