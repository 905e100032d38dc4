package com.belvivia.moss.home.util

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.conversation.MessageDeleteDialogFragment
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import popup.ActionConfig
import com.hjq.toast.Toaster
import activitytracker.AppConfig

class RecallMessageAction(private val item: ConversationItemDto,
                          private val activity: AppCompatActivity,
                          private val fragment: ConversationFragment?) : ActionConfig.Action {
    /**
     * Times are in seconds of server time.
     */
    override fun onItemClick(index: Int) {
        val currentTime = AppConfig.getServerTime()
        val messageTime = item.createdAt
        // Recall is only offered for recently sent messages
        if (currentTime - messageTime < 120) {
            item.id?.let { id ->
                MessageDeleteDialogFragment()
                        .apply {
                            arguments = bundleOf(
                                    "hintContentRes" to R.string.chat_single_content_recall_popup_desc)
                        }
                        .show(activity.supportFragmentManager, "MessageDeleteDialogFragment").also {
                            // The listener is registered on the activity for the result key, so it
                            // fires once the delete dialog posts its answer.
                            activity.supportFragmentManager.setFragmentResultListener("message_delete_key", activity) { _, result ->
                                // Only a confirmed dialog recalls the message: a delete event goes
                                // to the relays and the message turns into a recall notice.
                                if (result.getBoolean("isConfirm")) {
                                    fragment?.viewModel?.recallMessage(id)
                                }
                            }
                        }
            }
        } else {
            // Shown when the message is 120 or more seconds older than the server time.
            Toaster.show(R.string.chat_single_content_recall_timeout_inform)
        }
    }

}
