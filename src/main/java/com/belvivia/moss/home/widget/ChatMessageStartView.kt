/*
 * Binds the parts of an incoming message around its content. Both bind methods fill the select
 * box, name and avatar, and they differ only in what the shared state mark shows. Each child is
 * found by id on every access, so a layout lacking one of them just skips it.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.model.dto.ConversationItemDto

/**
 * Root of a received message item: selection box, sender avatar and name around the content
 * views that the item layout puts inside it, plus the burn or unheard mark.
 */
class ChatMessageStartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val selectView: CheckBox? get() = findViewById(R.id.message_select)
    private val avatarView: ImageView? get() = findViewById(R.id.conversation_avatar)
    private val nameView: TextView? get() = findViewById(R.id.message_name)
    private val stateView: MessageStateView? get() = findViewById(R.id.conversation_state)

    fun bind(isMultiSelect: Boolean, conversation: ConversationItemDto, burnProgress: Double) {
        bindSender(isMultiSelect, conversation)
        stateView?.let {
            // Only disappearing messages set the mark, through setState; other messages just hide
            // it and leave its earlier content as it was.
            if (conversation.isDisappearing) it.setState(conversation.state, burnProgress)
            it.setVisible(conversation.isDisappearing)
        }
    }

    /** Like [bind] for a voice message, whose mark is the unheard dot instead of the burn mark. */
    fun bindWithUnread(isMultiSelect: Boolean, unread: Boolean, conversation: ConversationItemDto) {
        bindSender(isMultiSelect, conversation)
        stateView?.let {
            // The dot and the visibility of the whole mark change together, so a heard message
            // hides the mark rather than showing an empty frame.
            it.setUnread(unread)
            it.setVisible(unread)
        }
    }

    private fun bindSender(isMultiSelect: Boolean, conversation: ConversationItemDto) {
        selectView?.setVisible(isMultiSelect)
        nameView?.text = conversation.userName
        // The pubkey is passed along with the avatar value, as the other cards in this package
        // also do.
        avatarView?.loadImage(conversation.pubkey, conversation.userAvatar)
    }
}
