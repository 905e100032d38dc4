/*
 * Shows a delete confirmation dialog for a conversation item and listens for its fragment result,
 * marking the item deleted in ConversationRepo only when the result says it was confirmed.
 */
package com.belvivia.moss.home.util

import app.repo.flow.ConversationRepo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.conversation.MessageDeleteDialogFragment
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import popup.MessagePopup

class DeleteConfirmListener(
    private val activity: AppCompatActivity,
    private val item: ConversationItemDto
) : MessagePopup.OnItemSelectedListener {
    override fun onSelected(i: Int) {
        val dialog = MessageDeleteDialogFragment().apply {
            arguments = Bundle().apply {
                // The hint text is passed as a string resource id in the arguments bundle.
                putInt("hintContentRes", R.string.chat_single_content_delete_popup_desc)
            }
        }
        dialog.show(activity.supportFragmentManager, "MessageDeleteDialogFragment")
        // The listener is tied to the activity's lifecycle, and a later registration for the same
        // key replaces this one, so repeated selections leave one listener; an item with a null id
        // is never deleted.
        activity.supportFragmentManager.setFragmentResultListener(
            "message_delete_key",
            activity
        ) { _, bundle ->
            // Only a confirmed dialog deletes the message, and only on this device.
            if (bundle.getBoolean("isConfirm")) item.id?.let { ConversationRepo.instance.markDeleted(it) }
        }
    }
}
