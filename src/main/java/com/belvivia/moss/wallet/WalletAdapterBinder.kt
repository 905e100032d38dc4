/*
 * Serves as a BRV onBind function: invoke reads the holder's model and, by its runtime type,
 * writes that row's text, images and state into views looked up by id, so one instance can bind
 * every row type of a contact or share list. The when tests its branches top to bottom, so a model
 * that is of more than one listed type gets the first match. Selectable contact rows and chat rows
 * share bindSelection, which reads the helper's mode to decide whether the check mark shows.
 */
package com.belvivia.moss.wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.contact.select.ContactShareHelper
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.Footer
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.widget.CommonItemView
import com.belvivia.moss.base.widget.EmptyView
import com.belvivia.moss.contact.model.IndexHover
import com.belvivia.moss.contact.widget.ContactItem
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.search.model.TitleItem

/**
 * Binds the rows of the contact lists set up by SelectActionHandler: headers, index letters,
 * contacts, groups, selectable contacts and chats, dividers, the footer and the empty and search
 * rows. The kind only tells the call sites apart.
 */
class WalletAdapterBinder(
    private val helper: ContactShareHelper,
    private val kind: Int,
) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val context = holder.context
        when (val model = holder.getModel<Any?>()) {
            is HeaderItem -> {
                // Search header rows keep their layout as inflated; none of their views is
                // touched.
                if (model.headerType == "search") return
                val icon = holder.findView<ImageView>(R.id.contact_header_icon)
                // A server name or icon replaces the resource one when it is set.
                holder.findView<TextView>(R.id.contact_header_name).text =
                    model.nameStr ?: context.getString(model.name)
                // An empty iconStr counts as unset, like null, and falls back to the icon
                // resource.
                if (model.iconStr.isNullOrEmpty()) icon.setImageResource(model.icon) else icon.loadImage(null, model.iconStr)
                val badge = holder.findView<TextView>(R.id.contact_header_badge)
                // A count of zero or less hides the badge; its text is still written, so it is
                // current whenever the badge shows again.
                badge.visibility = if (model.unreadCount > 0) View.VISIBLE else View.GONE
                badge.text = model.unreadCount.toString()
            }

            is IndexHover -> (holder.itemView as TextView).text = model.index

            is GroupMetadataDto -> holder.findView<ContactItem>(R.id.contact_item_user).setGroupMetadata(model)

            is SelectContactItem -> {
                holder.findView<TextView>(R.id.contact_item_name).text = model.showName
                holder.findView<ImageView>(R.id.contact_item_avatar).loadImage(model.pubkey, model.picture)
                // Contact rows pass their own enabled flag, so a contact that can't be picked is
                // dimmed.
                bindSelection(holder, model.isSelect, model.isEnable)
            }

            is ContactItemDto -> holder.findView<ContactItem>(R.id.contact_item_user).setContactItemDto(model)

            is SelectConversationRoomItem -> {
                holder.findView<TextView>(R.id.contact_item_name).text = model.userName
                val avatar = holder.findView<ImageView>(R.id.contact_item_avatar)
                // Private groups go through the group image loader with no pubkey; every other
                // chat type loads by pubkey and avatar.
                if (model.chatType == ConversationRoomType.PRIVATE_GROUP.value) {
                    avatar.loadGroupImage(model.userAvatar)
                } else {
                    avatar.loadImage(model.pubkey, model.userAvatar)
                }
                // Chat rows always pass enabled, so they are never dimmed.
                bindSelection(holder, model.isSelect, true)
            }

            is Divider -> {
                // Divider 1 runs between two contacts and starts after the avatar; others span the row.
                val params = holder.itemView.layoutParams as android.view.ViewGroup.MarginLayoutParams
                // Both cases assign a margin, 0 included, because a recycled holder may still
                // carry the contact margin; with a spacingLarge of 16 px the contact margin is 64
                // px.
                params.marginStart = if (model.start == Divider.DIVIDER_CONTACT) helper.spacingLarge * 4 else 0
                // Setting the params again is what makes the view take the changed margin.
                holder.itemView.layoutParams = params
            }

            is Footer -> (holder.itemView as TextView).text = model.text

            is EmptyItem -> if (model.tip != 0) holder.findView<EmptyView>(R.id.result_no).setTip(model.tip)

            is SearchItem -> holder.findView<CommonItemView>(R.id.result_search_contact)
                .setItemData(R.drawable.ic_avatar_default, model.pubkey, null)

            is TitleItem -> (holder.itemView as TextView).text = getStr(model.title)
        }
    }

    /** The check mark shows the selection; a disabled row (already a member) is dimmed. */
    private fun bindSelection(holder: BindingAdapter.BindingViewHolder, selected: Boolean, enabled: Boolean) {
        val check = holder.findView<ImageView>(R.id.contact_item_selected)
        check.isSelected = selected
        check.isEnabled = enabled
        // Alpha is set back to 1 for enabled rows, so a holder reused from a dimmed row doesn't
        // stay faded.
        holder.itemView.alpha = if (enabled) 1f else 0.5f
        // Only pick modes show the check mark.
        check.visibility = if (helper.selectable || helper.contactAdapter != null) View.VISIBLE else View.GONE
    }
}
