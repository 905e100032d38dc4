package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.home.conversation.profile.vm.ConversationProfileViewModel

/**
 * The answer of the leave dialog on the chat settings page. [kind] 0 leaves the group (and clears
 * the chat when asked), 1 only deletes the chat of a group that is gone.
 */
class GroupLeaveResultListener(
    private val activity: ConversationProfileActivity,
    private val kind: Int,
) : FragmentResultListener {
    /**
     * Every call below uses the activity's current pubkey.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val pubkey = activity.getPubkeyValue()
        // Any kind other than 0 takes the clear-only path.
        if (kind == 0) {
            // For kind 0, loading is shown first, even when neither flag is set.
            activity.showLoading(true)
            if (result.getBoolean("isLeave")) {
                // When both flags are set, the leave call is made before the chat is removed.
                ConversationProfileViewModel.leaveGroup(pubkey)
            }
            if (result.getBoolean("isClearChat")) {
                ConversationProfileViewModel.removeConversation(pubkey)
            }
        } else if (result.getBoolean("isClearChat")) {
            // Loading is shown only when clearing the chat was confirmed.
            activity.showLoading(true)
            ConversationProfileViewModel.removeConversation(pubkey)
        }
    }
}
