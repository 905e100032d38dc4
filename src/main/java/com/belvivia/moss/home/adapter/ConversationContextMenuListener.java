/*
 * Builds the long-press context menu for a conversation row. Rows whose chat type equals the
 * office-account type get no entries. Every other row gets three items in group 1, and each item
 * carries the room id in an Intent extra named "option_menu_room_id", so the selection handler can
 * tell which room was pressed.
 */
package com.belvivia.moss.home.adapter;

import android.content.Intent;
import com.drake.brv.BindingAdapter;
import android.view.ContextMenu;
import android.view.View;

import com.moss.android.R;
import com.belvivia.moss.home.model.ConversationRoomItemVO;
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType;

public final class ConversationContextMenuListener implements View.OnCreateContextMenuListener {
    public final BindingAdapter.BindingViewHolder modelHolder;

    public ConversationContextMenuListener(BindingAdapter.BindingViewHolder bindingViewHolder) {
        this.modelHolder = bindingViewHolder;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        BindingAdapter.BindingViewHolder bindingViewHolder = this.modelHolder;
        // Returning before adding anything leaves the menu empty for office-account rooms.
        if (((ConversationRoomItemVO) bindingViewHolder.getModel()).getDto().getChatType() == ConversationRoomType.OFFICE_ACCOUNT.getValue()) {
            return;
        }
        // Items use ids 1, 2 and 3 with matching order values. The first label depends on the
        // unread count: a count of 0 offers the unread label, and any other count, such as 5,
        // offers the read label.
        contextMenu.add(1, 1, 1, ((ConversationRoomItemVO) bindingViewHolder.getModel()).getDto().getCount() == 0 ? R.string.chats_item_slides_unread : R.string.chats_item_slides_read).setIntent(new Intent().putExtra("option_menu_room_id", ((ConversationRoomItemVO) bindingViewHolder.getModel()).getDto().getId()));
        contextMenu.add(1, 2, 2, R.string.chats_item_slides_hide).setIntent(new Intent().putExtra("option_menu_room_id", ((ConversationRoomItemVO) bindingViewHolder.getModel()).getDto().getId()));
        contextMenu.add(1, 3, 3, R.string.chats_item_slides_delete).setIntent(new Intent().putExtra("option_menu_room_id", ((ConversationRoomItemVO) bindingViewHolder.getModel()).getDto().getId()));
    }
}
