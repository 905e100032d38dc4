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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecallMessageAction(private val item: ConversationItemDto,
                          private val activity: AppCompatActivity,
                          private val fragment: ConversationFragment) : ActionConfig.Action {
    /**
     * A message with no createdAt falls back to the current time, so its age is 0 and recall is
     * allowed.
     */
    override fun onItemClick(index: Int) {
        val currentTime = AppConfig.getServerTime()
        val messageTime = item.createdAt ?: currentTime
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
                            activity.supportFragmentManager.setFragmentResultListener("message_delete_key", activity) { requestKey, result ->
                                item.recall?.let { recall ->
                                    if (result.getBoolean("delete_local")) {
                                        GlobalScope.launch {
                                            val deleted = ServiceContainer.conversationDbDataSource.allMessages()
                                                    .findById(id)
                                            // A recall target of 0 removes the message from the
                                            // database; any other target keeps it with the recall
                                            // attached.
                                            if (recall.target == 0L) {
                                                ServiceContainer.conversationDbDataSource.allMessages()
                                                        .delete(deleted)
                                            } else {
                                                ServiceContainer.conversationDbDataSource.allMessages()
                                                        .update(deleted.copy(recall = recall))
                                            }
                                            // Reloads the conversation so the list shows the
                                            // deleted or recalled state.
                                            fragment.initData()
                                        }
                                    } else {
                                        fragment.sendConversationMsg(recall, fragment.getString(R.string.app_chat_item_recall_notice))
                                    }
                                }
                            }
                        }
            }
        } else {
            // Shown when the message is 120 or more time units older than the server time.
            Toaster.show(R.string.chat_single_content_recall_timeout_inform)
        }
    }

}
