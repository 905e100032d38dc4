/*
 * Listens for login progress and writes a cumulative status message into the loading dialog's text
 * view. Each state rebuilds the whole message: finished stages are shown as successful and the
 * current stage as in progress. States that arrive when the fragment is not attached, or is
 * detached or being removed, are dropped. The UI write is posted to the fragment's lifecycle scope
 * on the main thread.
 */
package com.belvivia.moss.base.fragment.login

import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.AccountSwitchHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginLoadingTextUpdater(
    private val fragment: LoginLoadingDialogFragment,
    private val textHolder: Ref.ObjectRef<String>
) : (AccountSwitchHolder.LoginLoadingState) -> Unit {

    override fun invoke(state: AccountSwitchHolder.LoginLoadingState) {
        // Late callbacks after dismissal stop here, before getString, which needs an attached
        // fragment.
        if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving) return

        // Example: CONTACT gives three lines, which are profile success, contact list success and
        // chat list loading. Any other state keeps the previous text but still posts it again.
        when (state) {
            AccountSwitchHolder.LoginLoadingState.PROFILE -> {
                // Plain assignment, not append, so a repeated state does not stack duplicate
                // lines.
                textHolder.element = fragment.getString(R.string.sign_in_loading_profile_success) + "\n"
                textHolder.element += fragment.getString(R.string.sign_in_loading_contact_list_ing)
            }
            AccountSwitchHolder.LoginLoadingState.CONTACT -> {
                textHolder.element = fragment.getString(R.string.sign_in_loading_profile_success) + "\n"
                textHolder.element += fragment.getString(R.string.sign_in_loading_contact_list_success) + "\n"
                textHolder.element += fragment.getString(R.string.sign_in_loading_chat_list_ing)
            }
            AccountSwitchHolder.LoginLoadingState.CHAT -> {
                textHolder.element = fragment.getString(R.string.sign_in_loading_profile_success) + "\n"
                textHolder.element += fragment.getString(R.string.sign_in_loading_contact_list_success) + "\n"
                textHolder.element += fragment.getString(R.string.sign_in_loading_chat_list_success)
            }
            else -> {}
        }

        // Main dispatch lets states arrive on any thread. The holder is read when the coroutine
        // runs, so a quicker later state shows its own text. The coroutine is cancelled once the
        // fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding.loadingText.text = textHolder.element
        }
    }
}
