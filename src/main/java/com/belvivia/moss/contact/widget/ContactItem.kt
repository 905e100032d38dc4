/*
 * A padded contact row that binds an avatar, name, bio and status line from one of three models: a
 * friend-request relationship, a contact or a group. For a request, the bio is built from the
 * greeting text, and the status label, icon and colour depend on the request state, on which side
 * sent it and on expiry. Contact and group rows hide bio and status and show only a name. The
 * current user's pubkey is read once at construction and is used to choose the request's display
 * name.
 */
package com.belvivia.moss.contact.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.spannable.addSpan
import com.drake.spannable.setSpan
import com.drake.spannable.span.ColorSpan
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.dpToPx
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setStartDrawable
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.contact.widget.ContactItemBinding

/**
 * 联系人列表
 */
class ContactItem(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this view as parent.
     */
    private val binding: ContactItemBinding = ContactItemBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Captured once in init, so it reflects the user signed in when the row was built; null if
     * there is none.
     */
    private val myPubkey: String?

    init {
        val pad8 = 8.dpToPx()
        val pad16 = 16.dpToPx()
        // 16dp horizontal and 8dp vertical padding.
        setPadding(pad16, pad8, pad16, pad8)
        setBackgroundResource(R.drawable.bg_container)
        myPubkey = UserProfileManager.getCurrentUser()?.pubkey
    }

    /**
     * Blocked requests hide the bio and return early, leaving the status view as it was.
     */
    fun setContactApplyItem(dto: ContactRelationshipItemDto) {
        val avatar: ImageView = binding.avatar
        val bio: TextView = binding.bio
        val status: TextView = binding.status
        val name: TextView = binding.name

        avatar.loadImage(dto.sourceKey, dto.picture)
        name.text = dto.getShowName(myPubkey)

        if (dto.blocked) {
            bio.hide()
            (name.layoutParams as ConstraintLayout.LayoutParams)
                .also {
                    // 0 is ConstraintLayout's parent id, so this pins the name's bottom to the
                    // parent once the bio is gone; the check skips the write when it is already
                    // set.
                    if (it.bottomToBottom != 0) {
                        it.bottomToBottom = 0
                    }
                }
            return
        }
        bio.visibility = View.VISIBLE
        status.visibility = View.VISIBLE
        val sb = StringBuilder()
        // Requests the current user sent get the chat_single_content_me string and ": " before the
        // text; an own request with empty text shows that prefix followed by the default greeting.
        if (UserProfileManager.isCurrentUser(dto.sourceKey)) {
            sb.append(getStr(R.string.chat_single_content_me))
            sb.append(": ")
        }
        if (dto.text.isNullOrEmpty()) {
            sb.append(getStr(R.string.chat_single_content_default_greetings))
        } else {
            sb.append(dto.text)
        }
        bio.text = sb.toString()

        // For APPLY, the sender sees the waiting label with the active icon in placeholder colour,
        // and the recipient sees the view label with no icon in brand colour. For ACCEPT, both see
        // the added label, with the icon only on the recipient's side. Other states leave the
        // status text unchanged.
        if (dto.state == RelationShipState.APPLY.value) {
            if (UserProfileManager.isCurrentUser(dto.sourceKey)) {
                status.setStartDrawable(R.drawable.ic_apply_active)
                status.text = getStr(R.string.friend_request_status_waiting)
                status.setTextColor(context.getColor(R.color.text_color_placeholder))
            } else {
                status.setStartDrawable(0)
                status.text = getStr(R.string.friend_request_status_view)
                status.setTextColor(context.getColor(R.color.brand_color))
            }
        } else if (dto.state == RelationShipState.ACCEPT.value) {
            if (UserProfileManager.isCurrentUser(dto.sourceKey)) {
                status.setStartDrawable(0)
            } else {
                status.setStartDrawable(R.drawable.ic_apply_active)
            }
            status.text = getStr(R.string.friend_request_status_added)
            status.setTextColor(context.getColor(R.color.text_color_placeholder))
        }

        // Expiry overrides the label and colour set above; the icon choices repeat those of the
        // state branches.
        if (dto.isExpired) {
            if (dto.state == RelationShipState.APPLY.value) {
                status.setStartDrawable(
                    if (UserProfileManager.isCurrentUser(dto.sourceKey)) R.drawable.ic_apply_active else 0
                )
            } else if (dto.state == RelationShipState.ACCEPT.value) {
                status.setStartDrawable(
                    if (UserProfileManager.isCurrentUser(dto.sourceKey)) 0 else R.drawable.ic_apply_active
                )
            }
            status.text = getStr(R.string.friend_request_status_expired)
            status.setTextColor(context.getColor(R.color.text_color_placeholder))
        }
    }

    /**
     * 设置联系人信息
     */
    fun setContactItemDto(meta: ContactItemDto) {
        val avatar: ImageView = binding.avatar
        val name: TextView = binding.name
        avatar.loadImage(meta.pubkey, meta.picture)
        binding.bio.hide()

        // TEAM rows render displayName as legacy HTML; all others use showName as plain text. The
        // enum value is compared as a string because type is a string.
        if (meta.type == ConversationRoomType.TEAM.value.toString()) {
            name.text = Html.fromHtml(meta.displayName, Html.FROM_HTML_MODE_LEGACY)
        } else {
            name.text = meta.showName
        }

        (name.layoutParams as ConstraintLayout.LayoutParams)
            .also {
                // Same parent pinning as for blocked requests, since the bio is hidden here too.
                if (it.bottomToBottom != 0) {
                    it.bottomToBottom = 0
                }
            }
        binding.status.hide()
    }

    /**
     * 设置群组信息
     */
    fun setGroupMetadata(meta: GroupMetadataDto) {
        val avatar: ImageView = binding.avatar
        val bio: TextView = binding.bio
        val name: TextView = binding.name
        avatar.loadGroupImage(meta.picture)
        bio.hide()
        // A non-empty remark takes priority over the group name.
        val nameStr = if (meta.remark.isNullOrEmpty()) meta.name else meta.remark

        // The whole text is in placeholder colour, then the span recolours only the name part in
        // primary colour. For name "Team" and count 5, the text is "Team (5)": chars 0–4 are
        // primary and " (5)" stays placeholder. A null name clears the text.
        name.setTextColor(context.getColor(R.color.text_color_placeholder))
        name.text = nameStr?.let {
            it.addSpan(" (${meta.count})").setSpan(
                ColorSpan(resources.getColor(R.color.text_color_primary)),
                0,
                it.length
            )
        }
        (name.layoutParams as ConstraintLayout.LayoutParams)
            .also {
                if (it.bottomToBottom != 0) {
                    it.bottomToBottom = 0
                }
            }
        binding.status.hide()
    }

}
