/*
 * Dispatches the conversation list's setup, click and long-click behaviour on the integer kind
 * fixed at construction, so one function type serves every listener. Any kind outside 0 to 9
 * expects the BindingAdapter as its first argument. It registers a setup function for each message
 * model type, hooks binding into ConversationMessageAdapter.onBindItem, and attaches listeners to
 * view ids. Each listener later builds a fresh handler with kinds 0 to 9 and calls it with the
 * view holder. So the setup call must run before any tap can reach those kinds, and every branch
 * returns Unit.
 */
package com.belvivia.moss.home.adapter

import android.util.Patterns
import android.view.View
import com.belvivia.moss.toolkit.web.WebActivity
import callui.ConversationTypeSetup
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.conversation.ConversationTextPreviewActivity
import com.belvivia.moss.home.model.BlockConversationMessage
import com.belvivia.moss.home.model.CallConversationMessage
import com.belvivia.moss.home.model.ChatStartConversationMessage
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.DeletedConversationMessage
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GreetingConversationMessage
import com.belvivia.moss.home.model.GreetingHintConversationMessage
import com.belvivia.moss.home.model.GroupCallConversationMessage
import com.belvivia.moss.home.model.GroupCardConversationMessage
import com.belvivia.moss.home.model.GroupNotificationConversationMessage
import com.belvivia.moss.home.model.IConversationMessage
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
import com.belvivia.moss.home.model.VideoConversationMessage
import com.belvivia.moss.home.model.VoiceConversationMessage
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.home.util.showMessageMenu
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.moss.android.R
import com.xiaojinzi.component.impl.Router
import kotlin.jvm.functions.Function2 as BinaryFunction
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click, long-click and list setup handlers of the conversation message list, selected by [kind].
 */
class ConversationClickHandler(
    val adapter: ConversationMessageAdapter,
    val kind: Int,
) : (Any?, Any?) -> Any? {
  /**
   * p1 is the view holder for kinds 0 to 9 and the BindingAdapter for every other kind; p2
   * receives the listener's own argument and no branch reads it. Only adapter and kind are kept,
   * so a handler carries no state from one tap to the next.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        // Kinds 0 to 9 cast p1 without a check, so calling them with anything but a
        // BindingViewHolder throws ClassCastException.
        val holder = p1 as BindingAdapter.BindingViewHolder
        // The safe cast makes a row whose model is not a conversation message a no-op rather than
        // a crash.
        val message = holder.getModel<Any?>() as? IConversationMessage ?: return Unit
        // Only a stored state equal to MessageSendState.FAILED.value reacts; sending, sent or any
        // other state ignores the tap on the status view.
        if (message.conversation.state == MessageSendState.FAILED.value) {
          // The observer runs on a new IO-dispatcher coroutine, so the click returns at once
          // without waiting for observe to finish.
          CoroutineScope(Dispatchers.IO).launch {
            ConversationMessageObserver(message, adapter).observe()
          }
        }
        return Unit
      }
      1 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        val message = holder.getModel<Any?>() as? IConversationMessage ?: return Unit
        // Both routes open contact/profile with the sender's pubkey. Only TEXT_TEAM messages add
        // the type extra set to the team room id, so other message types open the profile without
        // it.
        if (message.conversation.type != MessageType.TEXT_TEAM.value) {
          Router.with(adapter.activity)
            .host("contact")
            .path("/profile")
            .putString("pubkey", message.conversation.pubkey)
            .forward()
        } else {
          Router.with(adapter.activity)
            .host("contact")
            .path("/profile")
            .putString("pubkey", message.conversation.pubkey)
            .putInt("type", ConversationRoomTypes.RoomTypeIds.TEAM)
            .forward()
        }
        return Unit
      }
      2 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        // Only quote rows react; for any other model the safe cast ends the tap.
        val message = holder.getModel<Any?>() as? QuoteConversationMessage ?: return Unit
        // Only a deletedAt above zero on the quoting message blocks the tap. For the quoted
        // message below, only a value above zero counts as deleted.
        if ((message.conversation.deletedAt ?: 0L) > 0L) {
          return Unit
        }
        // A quoting message that has itself been recalled no longer opens its quote.
        if (message.conversation.type == MessageType.RECALL.value) {
          return Unit
        }

        // convertToMessages turns the quoting conversation into message models and only the first
        // is treated as the quote. If it returns an empty list, firstOrNull is null and the tap
        // does nothing.
        ConversationMessageUtils.convertToMessages(message.conversation).firstOrNull()?.let { quote ->
          if (quote.conversation.type == MessageType.RECALL.value) {
            return Unit
          }
          if ((quote.conversation.deletedAt ?: 0L) > 0L) {
            return Unit
          }
          // A text quote opens the full-text preview screen by conversation id. Any other quote
          // type goes to onItemClick with true, while plain content taps in kinds 4, 5 and 9 pass
          // false.
          when (quote) {
            is TextConversationMessage -> {
              adapter.activity.startActivity(
                ConversationTextPreviewActivity.createIntent(
                  adapter.activity,
                  quote.conversation.id,
                )
              )
            }
            else -> adapter.onItemClick(holder, true, quote)
          }
        }
        return Unit
      }
      3 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        // Only rows whose model is a TextPreviewConversationMessage react; for any other model the
        // safe cast ends the tap.
        val message = holder.getModel<Any?>() as? TextPreviewConversationMessage ?: return Unit
        // If there is no preview or no link, the tap does nothing. The link is the first web
        // address in the message text.
        message.preview?.let { message.conversation.plaintext }
          ?.let { Patterns.WEB_URL.toRegex().find(it)?.value }?.let {
          // Only the first match of Patterns.WEB_URL is used, exactly as matched, even when the
          // text holds several addresses.
          adapter.activity.startActivity(WebActivity.createIntent(adapter.activity, it))
        }
        return Unit
      }
      4 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        // Unlike kinds 0 to 3, this cast is unchecked, so a row model that is not an
        // IConversationMessage throws here instead of being ignored.
        adapter.onItemClick(holder, false, holder.getModel<Any?>() as IConversationMessage)
        return Unit
      }
      5 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        adapter.onItemClick(holder, false, holder.getModel<Any?>() as IConversationMessage)
        return Unit
      }
      6 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        // Kinds 6 and 7 differ only in the anchor view handed to showMessageMenu,
        // conversation_content here and conversation_text in kind 7. The !! throws if the row
        // layout lacks that view.
        showMessageMenu(
          adapter,
          holder.getModel<Any?>() as IConversationMessage,
          holder.modelPosition,
          holder.itemView.findViewById<View>(R.id.conversation_content)!!
        )
        return Unit
      }
      7 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        showMessageMenu(
          adapter,
          holder.getModel<Any?>() as IConversationMessage,
          holder.modelPosition,
          holder.itemView.findViewById<View>(R.id.conversation_text)!!
        )
        return Unit
      }
      8 -> {
        // Long-pressing an avatar mentions its sender. It does nothing when there is no fragment,
        // when the fragment has a refresh pending, or when the message has no pubkey.
        val holder = p1 as BindingAdapter.BindingViewHolder
        (adapter.fragment?.takeIf { !it.hasPendingRefresh } ?: return Unit)
          .apply fragment@{
            ((holder.getModel<Any?>() as IConversationMessage).conversation.pubkey ?: return Unit).apply {
              // Self-mentions and one-to-one chats are skipped. If no user is signed in, the
              // current pubkey is null, so any non-null sender pubkey counts as another user and
              // can be mentioned in a group.
              if (this != UserProfileManager.getCurrentUser()?.pubkey && this@fragment.isGroupConversation()) {
                // A single-element array is passed, so each long press mentions exactly one
                // member.
                this@fragment.mentionMembers(arrayOf(this))
              }
            }
          }
        return Unit
      }
      9 -> {
        val holder = p1 as BindingAdapter.BindingViewHolder
        // Kind 9 runs the same non-quote onItemClick path as kinds 4 and 5.
        adapter.onItemClick(holder, false, holder.getModel<Any?>() as IConversationMessage)
        return Unit
      }
      else -> {
        // This branch is the list setup: it fills the adapter's type pools and installs the
        // listeners that later create handlers of kinds 0 to 9.
        val bindingAdapter = p1 as BindingAdapter
        // Interface types are registered in the interface pool, all others in the type pool
        val typePool = bindingAdapter.typePool
        val interfacePool = bindingAdapter.interfacePool
        val messageAdapter = adapter
        // The cast only makes the setup object fit the pool's value type Any.(Int) -> Int; the
        // numbers passed to the constructors are not interpreted here.
        val dateSetup = ConversationTypeSetup(26) as Any.(Int) -> Int
        // Modifier.isInterface reads the JVM modifiers of the model class. The pools are keyed by
        // typeOf, so writing the same type again replaces its earlier setup in that pool.
        if (Modifier.isInterface(DateConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<DateConversationMessage>()] = dateSetup
        } else {
          typePool[typeOf<DateConversationMessage>()] = dateSetup
        }
        val textSetup = ConversationTypeSetup(10) as Any.(Int) -> Int
        if (Modifier.isInterface(TextConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<TextConversationMessage>()] = textSetup
        } else {
          typePool[typeOf<TextConversationMessage>()] = textSetup
        }
        val callSetup = ConversationTypeSetup(16) as Any.(Int) -> Int
        if (Modifier.isInterface(CallConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<CallConversationMessage>()] = callSetup
        } else {
          typePool[typeOf<CallConversationMessage>()] = callSetup
        }
        val greetingSetup = ConversationTypeSetup(18) as Any.(Int) -> Int
        if (Modifier.isInterface(GreetingConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<GreetingConversationMessage>()] = greetingSetup
        } else {
          typePool[typeOf<GreetingConversationMessage>()] = greetingSetup
        }
        val chatStartSetup = ConversationTypeSetup(19) as Any.(Int) -> Int
        if (Modifier.isInterface(ChatStartConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<ChatStartConversationMessage>()] = chatStartSetup
        } else {
          typePool[typeOf<ChatStartConversationMessage>()] = chatStartSetup
        }
        val imageSetup = ConversationTypeSetup(20) as Any.(Int) -> Int
        if (Modifier.isInterface(ImageConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<ImageConversationMessage>()] = imageSetup
        } else {
          typePool[typeOf<ImageConversationMessage>()] = imageSetup
        }
        val contactCardSetup = ConversationTypeSetup(21) as Any.(Int) -> Int
        if (Modifier.isInterface(ContactCardConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<ContactCardConversationMessage>()] = contactCardSetup
        } else {
          typePool[typeOf<ContactCardConversationMessage>()] = contactCardSetup
        }
        val videoSetup = ConversationTypeSetup(22) as Any.(Int) -> Int
        if (Modifier.isInterface(VideoConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<VideoConversationMessage>()] = videoSetup
        } else {
          typePool[typeOf<VideoConversationMessage>()] = videoSetup
        }
        val quoteSetup = ConversationTypeSetup(23) as Any.(Int) -> Int
        if (Modifier.isInterface(QuoteConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<QuoteConversationMessage>()] = quoteSetup
        } else {
          typePool[typeOf<QuoteConversationMessage>()] = quoteSetup
        }
        val textPreviewSetup = ConversationTypeSetup(24) as Any.(Int) -> Int
        if (Modifier.isInterface(TextPreviewConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<TextPreviewConversationMessage>()] = textPreviewSetup
        } else {
          typePool[typeOf<TextPreviewConversationMessage>()] = textPreviewSetup
        }
        val recallSetup = ConversationTypeSetup(27) as Any.(Int) -> Int
        if (Modifier.isInterface(RecallConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<RecallConversationMessage>()] = recallSetup
        } else {
          typePool[typeOf<RecallConversationMessage>()] = recallSetup
        }
        val greetingHintSetup = ConversationTypeSetup(28) as Any.(Int) -> Int
        if (Modifier.isInterface(GreetingHintConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<GreetingHintConversationMessage>()] = greetingHintSetup
        } else {
          typePool[typeOf<GreetingHintConversationMessage>()] = greetingHintSetup
        }
        val blockSetup = ConversationTypeSetup(29) as Any.(Int) -> Int
        if (Modifier.isInterface(BlockConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<BlockConversationMessage>()] = blockSetup
        } else {
          typePool[typeOf<BlockConversationMessage>()] = blockSetup
        }
        // Deleted and voice messages use AdapterSetupLambda instead of
        // ConversationTypeSetup. Their numbers (0, 1) belong to that setup and do not share the
        // range used by the others.
        val deletedSetup = AdapterSetupLambda(0) as Any.(Int) -> Int
        // The interface check picks the pool for these two types exactly as it does for the types
        // above.
        if (Modifier.isInterface(DeletedConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<DeletedConversationMessage>()] = deletedSetup
        } else {
          typePool[typeOf<DeletedConversationMessage>()] = deletedSetup
        }
        val voiceSetup = AdapterSetupLambda(1) as Any.(Int) -> Int
        if (Modifier.isInterface(VoiceConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<VoiceConversationMessage>()] = voiceSetup
        } else {
          typePool[typeOf<VoiceConversationMessage>()] = voiceSetup
        }
        val groupCardSetup = ConversationTypeSetup(5) as Any.(Int) -> Int
        if (Modifier.isInterface(GroupCardConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<GroupCardConversationMessage>()] = groupCardSetup
        } else {
          typePool[typeOf<GroupCardConversationMessage>()] = groupCardSetup
        }
        val groupNotificationSetup = ConversationTypeSetup(6) as Any.(Int) -> Int
        if (Modifier.isInterface(GroupNotificationConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<GroupNotificationConversationMessage>()] = groupNotificationSetup
        } else {
          typePool[typeOf<GroupNotificationConversationMessage>()] = groupNotificationSetup
        }
        val fileSetup = ConversationTypeSetup(7) as Any.(Int) -> Int
        if (Modifier.isInterface(FileConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<FileConversationMessage>()] = fileSetup
        } else {
          typePool[typeOf<FileConversationMessage>()] = fileSetup
        }
        val groupCallSetup = ConversationTypeSetup(8) as Any.(Int) -> Int
        if (Modifier.isInterface(GroupCallConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<GroupCallConversationMessage>()] = groupCallSetup
        } else {
          typePool[typeOf<GroupCallConversationMessage>()] = groupCallSetup
        }
        val transferSetup = ConversationTypeSetup(9) as Any.(Int) -> Int
        if (Modifier.isInterface(TransferConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<TransferConversationMessage>()] = transferSetup
        } else {
          typePool[typeOf<TransferConversationMessage>()] = transferSetup
        }
        val teamSetup = ConversationTypeSetup(11) as Any.(Int) -> Int
        if (Modifier.isInterface(TeamConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<TeamConversationMessage>()] = teamSetup
        } else {
          typePool[typeOf<TeamConversationMessage>()] = teamSetup
        }
        val officialAccountSetup = ConversationTypeSetup(12) as Any.(Int) -> Int
        if (Modifier.isInterface(OfficialAccountConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<OfficialAccountConversationMessage>()] = officialAccountSetup
        } else {
          typePool[typeOf<OfficialAccountConversationMessage>()] = officialAccountSetup
        }
        val officialAccountArticleSetup = ConversationTypeSetup(13) as Any.(Int) -> Int
        if (Modifier.isInterface(OfficialAccountArticleConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<OfficialAccountArticleConversationMessage>()] = officialAccountArticleSetup
        } else {
          typePool[typeOf<OfficialAccountArticleConversationMessage>()] = officialAccountArticleSetup
        }
        val incompatibleSetup = ConversationTypeSetup(14) as Any.(Int) -> Int
        if (Modifier.isInterface(IncompatibleConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<IncompatibleConversationMessage>()] = incompatibleSetup
        } else {
          typePool[typeOf<IncompatibleConversationMessage>()] = incompatibleSetup
        }
        val redPacketSetup = ConversationTypeSetup(15) as Any.(Int) -> Int
        if (Modifier.isInterface(RedPacketConversationMessage::class.java.modifiers)) {
          interfacePool[typeOf<RedPacketConversationMessage>()] = redPacketSetup
        } else {
          typePool[typeOf<RedPacketConversationMessage>()] = redPacketSetup
        }
        // onBind passes the adapter and the holder being bound (this) to
        // ConversationMessageAdapter.onBindItem, which does the per-row binding.
        bindingAdapter.onBind { messageAdapter.onBindItem(bindingAdapter, this) }
        // Each listener creates a new handler per event and calls it with the holder as p1, which
        // is why kinds 0 to 9 cast p1 to BindingViewHolder.
        bindingAdapter.onClick(R.id.conversation_avatar) { (ConversationClickHandler(messageAdapter, 1))(this, it) }
        bindingAdapter.onClick(R.id.conversation_quote) { (ConversationClickHandler(messageAdapter, 2))(this, it) }
        bindingAdapter.onClick(R.id.conversation_preview) { (ConversationClickHandler(messageAdapter, 3))(this, it) }
        // A tap on the status view goes to kind 0, which only reacts to failed sends.
        bindingAdapter.onClick(R.id.conversation_state) { (ConversationClickHandler(messageAdapter, 0))(this, it) }
        bindingAdapter.onClick(R.id.conversation_content) { (ConversationClickHandler(messageAdapter, 4))(this, it) }
        bindingAdapter.onClick(R.id.conversation_text) { (ConversationClickHandler(messageAdapter, 5))(this, it) }
        // Long presses on content and text open the message menu anchored to the pressed view, as
        // in kinds 6 and 7.
        bindingAdapter.onLongClick(R.id.conversation_content) { (ConversationClickHandler(messageAdapter, 6))(this, it) }
        bindingAdapter.onLongClick(R.id.conversation_text) { (ConversationClickHandler(messageAdapter, 7))(this, it) }
        // A long press on the avatar goes to kind 8, the group mention path, while a short tap on
        // it goes to kind 1, the profile route.
        bindingAdapter.onLongClick(R.id.conversation_avatar) { (ConversationClickHandler(messageAdapter, 8))(this, it) }
        // Kind 9 takes the same onItemClick path as kinds 4 and 5 for the text view.
        bindingAdapter.onClick(R.id.conversation_text) { (ConversationClickHandler(messageAdapter, 9))(this, it) }
        // The recall edit button does not go through a handler kind; a setup object is invoked
        // directly with the holder and the listener argument.
        bindingAdapter.onClick(R.id.recall_edit) { (ConversationTypeSetup(17))(this, it) }
        // Unit is returned only to satisfy the (Any?, Any?) -> Any? signature, and no caller shown
        // here reads the result.
        return Unit
      }
    }
  }
}
