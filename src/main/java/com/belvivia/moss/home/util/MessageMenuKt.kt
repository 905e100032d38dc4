/*
 * Builds and shows the long-press action menu for a chat message. showMessageMenu chooses items by
 * message type, and each item is a Triple of icon resource, label string resource and a click
 * handler taking the popup and the view. The helpers add forward and quote only for successfully
 * sent messages and never twice. chooseRecallOrDelete gives recall only for the user's own recent
 * non-call messages. For text messages with no keyboard showing, the popup goes to a
 * SelectTextManager kept in top-level state instead of being shown directly. showSpeakerToast
 * pauses audio and then announces the new output route.
 */
package com.belvivia.moss.home.util

import app.keyboard.imeHeight
import com.belvivia.moss.toolkit.text.selecttext.SelectTextHelper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.AudioPlayerUtil
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.home.model.IncompatibleConversationMessage
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.toolkit.text.selecttext.SelectTextManager
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import activitytracker.AppConfig
import kotlin.jvm.internal.Ref
import popup.ActionPopupMenu
import com.hjq.toast.style.CustomToastStyle

/**
 * The most recent selection manager built for a text message. It is replaced on each text
 * long-press made while no IME is showing, and its helper is copied into currentChatRoomHolder.
 */
var selectTextManager: SelectTextManager? = null

/** The text selection of the chat page that is open, dropped when the page pauses. */
var currentChatRoomHolder: SelectTextHelper? = null
/**
 * Pauses any audio playback first, ignoring the returned position. It then shows a toast whose
 * text and custom layout match the route: speaker when isSpeaker is true, earpiece otherwise.
 */
fun showSpeakerToast(isSpeaker: Boolean) {
    AudioPlayerUtil.pauseAndGetPosition()
    val builder = ToastParams()
    if (isSpeaker) {
        builder.text = getStr(R.string.audio_message_speaker_on_toast)
        builder.style = CustomToastStyle(R.layout.layout_toast_voice_speaker)
    } else {
        builder.text = getStr(R.string.audio_message_speaker_off_toast)
        builder.style = CustomToastStyle(R.layout.layout_toast_voice_ear)
    }
    Toaster.show(builder)
}

/**
 * Adds a forward item only when a fragment exists. A null fragment returns before anything is
 * built.
 */
fun addForwardMenuItem(
    fragment: ConversationFragment?,
    items: ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>,
    messageDTO: ConversationItemDto,
) {
    if (fragment == null) {
        return
    }

    val item = Triple(
        R.drawable.ic_tool_pop_forward,
        R.string.chat_message_menu_forward,
        ForwardActionListener(fragment, messageDTO)
    )
    // Duplicates are detected by the label resource (second), so calling this twice on one list
    // still leaves a single forward entry.
    if (messageDTO.state == MessageSendState.SUCCESS.value && items.find { it.second == R.string.chat_message_menu_forward } == null) {
        items.add(item)
    }
}

/**
 * Adds a quote item for successfully sent messages unless one is already present. It returns early
 * only when a fragment exists and has a pending refresh, so a null fragment does not block the
 * item.
 */
fun addQuoteMenuItem(
    fragment: ConversationFragment?,
    items: ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>,
    messageDTO: ConversationItemDto,
) {
    if (fragment != null && fragment.hasPendingRefresh) {
        return
    }

    val item = Triple(
        R.drawable.ic_tool_pop_quote,
        R.string.chat_message_menu_quote,
        ItemActionListener(fragment, messageDTO)
    )
    if (messageDTO.state == MessageSendState.SUCCESS.value && items.find { it.second == R.string.chat_message_menu_quote } == null) {
        items.add(item)
    }
}

/**
 * Returns recallItem only when the server-time age is below 120, the sender pubkey is the current
 * user's and the type is not CALL; otherwise it returns deleteItem.
 */
fun chooseRecallOrDelete(
    messageDTO: ConversationItemDto,
    recallItem: Triple<Int, Int, (ActionPopupMenu, View) -> Unit>,
    deleteItem: Triple<Int, Int, (ActionPopupMenu, View) -> Unit>,
): Triple<Int, Int, (ActionPopupMenu, View) -> Unit> {
    val now = AppConfig.serverTime()
    // A null createdAt gives age 0 and counts as recallable. Example: now 1000 and createdAt 900
    // gives 100 < 120, so recall; createdAt 880 gives exactly 120, so delete.
    val canRecall = now - (messageDTO.createdAt ?: now) < 120L

    // With no current user the right side is null, so this matches only if the message pubkey is
    // also null.
    val sended = messageDTO.pubkey == UserManager.currentUser?.pubkey
    val notCall = messageDTO.type != MessageType.CALL.value
    return if (canRecall && sended && notCall) recallItem else deleteItem
}

/**
 * Shows the menu for the message at position, anchored on view. Incompatible messages get no menu,
 * and neither do types that the when below does not list.
 */
fun showMessageMenu(adapter: ConversationMessageAdapter, message: IConversationMessage, position: Int, view: View) {
    if (message is IncompatibleConversationMessage) {
        return
    }

    val messageDTO = message.conversation
    val fragment = adapter.fragment
    val ctx = adapter.activity
    // The speaker, recall and delete items are built for every type; each branch adds only the
    // ones it uses.
    val speakerOffItem = Triple(
        R.drawable.ic_tool_pop_ear,
        R.string.chat_message_menu_speaker_off,
        DisableAudioPlaybackAction(adapter, position)
    )
    val speakerOnItem = Triple(
        R.drawable.ic_tool_pop_speaker,
        R.string.chat_message_menu_speaker_on,
        EnableAudioPlaybackAction(adapter, position)
    )
    val recallItem = Triple(
        R.drawable.ic_tool_pop_recall,
        R.string.chat_message_menu_recall,
        RecallMessageAction(messageDTO, ctx, fragment)
    )
    val deleteItem = Triple(
        R.drawable.ic_tool_pop_delete,
        R.string.chat_message_menu_delete,
        DeleteConfirmListener(ctx, messageDTO)
    )
    when (messageDTO.type) {
        // Text-like types get a menu only when the pressed view is a TextView; any other view
        // shows nothing.
        MessageType.TEXT.value, MessageType.TEXT_TEAM.value, MessageType.START_CHAT_HINT.value, MessageType.GREETING.value -> {
            if (view is TextView) {
                //说明：文本类消息可选择文字复制
                val content = Ref.ObjectRef<String>().apply { element = view.text.toString() }
                // The select-all item never goes into items; it is only passed to the selection
                // callback.
                val selectItem = Triple(
                    R.drawable.ic_tool_pop_select_all,
                    R.string.chat_message_menu_select_all,
                    ClearTextSelectionAction()
                )
                // Declared outside apply and assigned once inside it, which apply's single
                // in-place call allows, so that the callback receives the same item that the menu
                // lists.
                val recallOrDeleteItem: Triple<Int, Int, (ActionPopupMenu, View) -> Unit>
                // Order is forward (skipped for TEXT_TEAM), then copy, then recall or delete. Text
                // messages get no quote item.
                val items = ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                    //说明：TEXT_TEAM 消息不可转发
                    if (messageDTO.type != MessageType.TEXT_TEAM.value) {
                        addForwardMenuItem(fragment, this, messageDTO)
                    }
                    add(Triple(R.drawable.ic_tool_pop_copy, R.string.chat_message_menu_copy, CopyTextListener(ctx, content)))
                    recallOrDeleteItem = chooseRecallOrDelete(messageDTO, recallItem, deleteItem)
                    add(recallOrDeleteItem)
                }
                val popup = ActionPopupMenu(ctx, view, items)
                val imeHeight = ctx.imeHeight
                // An imeHeight of 0 means no keyboard space is taken. Only then is a selection
                // manager built, and the popup is handed to it instead of being shown here. With
                // the keyboard up, the popup shows at once and text selection is skipped.
                if (imeHeight == 0) {
                    selectTextManager = SelectTextManager(SelectTextManager.Builder(view).apply {
                        highlightColor = ContextCompat.getColor(ctx, R.color.brand_3)
                        handleSize = 20
                        handleColor = ContextCompat.getColor(ctx, R.color.brand_8)
                        showCursor = false
                        popupMenu = popup
                        callback = SelectTextCallback(
                            content,
                            recallOrDeleteItem,
                            messageDTO,
                            fragment,
                            items,
                            view,
                            popup,
                            selectItem
                        )
                    })
                    // The new manager's helper replaces any earlier one as the page's current
                    // selection.
                    currentChatRoomHolder = selectTextManager?.helper
                } else {
                    popup.show()
                }
            }
        }

        // Image and file messages get forward, quote and recall-or-delete, in that order.
        MessageType.IMAGE.value, MessageType.FILE.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                addForwardMenuItem(fragment, this, messageDTO)
                addQuoteMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                ActionPopupMenu(ctx, view, this).show()
            }
        }

        // Card messages get forward, copy, quote and recall-or-delete. Copy here reads from the
        // message DTO, not from the view's text.
        MessageType.CONTACT_CARD.value, MessageType.GROUP_CARD.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                addForwardMenuItem(fragment, this, messageDTO)
                //说明：名片类消息可复制文本
                add(Triple(R.drawable.ic_tool_pop_copy, R.string.chat_message_menu_copy, CopyPlaintextListener(ctx, messageDTO)))
                addQuoteMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                ActionPopupMenu(ctx, view, this).show()
            }
        }

        // Video adds a silent-play item wired to a media preview action for this position, placed
        // between forward and quote.
        MessageType.VIDEO.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                addForwardMenuItem(fragment, this, messageDTO)
                add(
                    Triple(
                        R.drawable.ic_tool_pop_mute,
                        R.string.chat_message_menu_silent_play,
                        OpenMediaPreviewAction(adapter, position)
                    )
                )
                addQuoteMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                ActionPopupMenu(ctx, view, this).show()
            }
        }

        MessageType.VOICE.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                // Shows speaker-off unless audioPlayable is explicitly false; a null user or a
                // null flag counts as playable.
                if (UserManager.currentUser?.audioPlayable != false) {
                    add(speakerOffItem)
                } else {
                    add(speakerOnItem)
                }
                addQuoteMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                ActionPopupMenu(ctx, view, this).show()
            }
        }

        // For CALL messages chooseRecallOrDelete always returns deleteItem, because its notCall
        // check fails, so this menu is quote plus delete.
        MessageType.CALL.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                addQuoteMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                ActionPopupMenu(ctx, view, this).show()
            }
        }

        // Transfers and red packets offer only delete, with no recall even when the message is
        // recent and sent by the user.
        MessageType.TRANSFER.value, MessageType.RED_PACKET.value, MessageType.RED_PACKET_RANDOM.value -> {
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                add(deleteItem)
                ActionPopupMenu(ctx, view, this).show()
            }
        }


        //转发、删除、引用
        MessageType.OFFICIAL_ACCOUNT.value, MessageType.OFFICIAL_ACCOUNT_ARTICLE.value -> {
            // Items appear in the order added, so here quote comes after recall-or-delete. Recall
            // is still possible through chooseRecallOrDelete.
            ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>().apply {
                addForwardMenuItem(fragment, this, messageDTO)
                add(chooseRecallOrDelete(messageDTO, recallItem, deleteItem))
                addQuoteMenuItem(fragment, this, messageDTO)
                ActionPopupMenu(ctx, view, this).show()
            }
        }
    }

}
