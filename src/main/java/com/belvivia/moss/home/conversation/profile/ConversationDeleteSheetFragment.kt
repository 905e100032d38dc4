/*
 * Bottom sheet that confirms clearing one chat. The pubkey comes from the injected field or,
 * failing that, the pubkey argument, and confirm hands it to the view model, which does the
 * delete. showLoading and hideLoading open the base sheet's dialog to the code that reacts to the
 * delete.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.lifecycleScope
import app.binding.FragmentConversationDeleteBinding
import app.ui.base.BaseViewModelBottomSheet
import com.belvivia.moss.home.conversation.profile.vm.ConversationDeleteVM
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlinx.coroutines.launch

/**
 * Asks before clearing the history of a chat; once cleared the app goes back to its main screen.
 */
class ConversationDeleteSheetFragment : BaseViewModelBottomSheet<ConversationDeleteVM, FragmentConversationDeleteBinding>() {

    @AttrValueAutowiredAnno
    var pubkey: String? = null

    override fun createBinding(): FragmentConversationDeleteBinding =
        FragmentConversationDeleteBinding.inflate(layoutInflater)

    override fun createViewModel(): ConversationDeleteVM = ConversationDeleteVM()

    override fun initData() {
        // The key is read once here; if it is null, confirm does nothing.
        val key = pubkey ?: arguments?.getString("pubkey")
        lifecycleScope.launch {
            // Launched in the fragment's lifecycle scope, so the loading step is cancelled along
            // with the fragment.
            DeleteSheetLoadDataLauncher(this@ConversationDeleteSheetFragment).run()
        }
        binding.confirm.setOnClickListener {
            if (key != null) {
                // conversationPubkey already holds the key when the delete starts.
                viewModel.conversationPubkey = key
                viewModel.deleteConversationRoom(key)
            }
        }
        binding.cancel.setOnClickListener { dismiss() }
    }

    fun showLoading() {
        showDialog()
    }

    fun hideLoading() {
        dismissDialog()
    }
}
