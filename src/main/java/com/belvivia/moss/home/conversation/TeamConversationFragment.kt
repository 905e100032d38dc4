/*
 * Screen of the read-only team room. loadData wires the buttons, builds the message adapter with
 * the user's text size, and starts collecting the view model's state and server metadata before it
 * launches the first load. Each successful state whose position is not 7 is a page of messages.
 * Position 0, or an empty list, replaces everything and scrolls to the bottom; any other position
 * puts the page in front and keeps the reader where the two pages meet.
 */
package com.belvivia.moss.home.conversation

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TeamConversationBinding
import app.ui.base.BaseLazyViewModelFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.conversation.vm.TeamLoadCoroutine
import com.belvivia.moss.home.conversation.vm.TeamVM
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch

/**
 * The team room: the server's announcements to all users, read only, newest at the bottom.
 * Pulling down loads older announcements.
 */
class TeamConversationFragment : BaseLazyViewModelFragment<TeamVM, TeamConversationBinding>() {

    /**
     * Null until loadData runs; onMessagesLoaded returns early while it is null.
     */
    var adapter: ConversationMessageAdapter? = null

    override fun createViewModel(): TeamVM = viewModels<TeamVM>().value

    override fun createBinding(): TeamConversationBinding = TeamConversationBinding.inflate(layoutInflater)

    override fun loadData() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ConversationCallback(this, 1))
        // Each button gets TeamClickListener with its own kind: 0 back, 1 profile, 2 feedback, 3
        // qa.
        binding.toolbarBack.setOnClickListener(TeamClickListener(this, 0))
        binding.toolbarProfile.setOnClickListener(TeamClickListener(this, 1))
        binding.feedback.setOnClickListener(TeamClickListener(this, 2))
        binding.qa.setOnClickListener(TeamClickListener(this, 3))

        // The user's own text size wins; with no current user or no size set, the large body font
        // dimension is used.
        val textSize = UserProfileManager.getCurrentUser()?.textSize ?: resources.getDimension(R.dimen.font_body_large)
        adapter = ConversationMessageAdapter(requireActivity() as AppCompatActivity, null, textSize, binding.recyclerView)
        binding.recyclerView.addOnScrollListener(TeamScrollListener(this))
        // Loading at the bottom is turned off, so pulling down is the only way to request more
        // messages.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.onRefresh {
            viewModel.launchLoad(false, TeamVM.PAGE_SIZE, 0L)
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                // Position 7 carries the room's unread state and voice setting, not messages.
                if (state is UiState.Success<Triple<Int, List<Any>, Int>> && state.data.first != 7) onMessagesLoaded(state)
            }
        }
        lifecycleScope.launch {
            viewModel.serverMetadataFlow.collect(TeamMetadataCollector(this@TeamConversationFragment))
        }
        viewModel.observe(this)
        lifecycleScope.launch {
            TeamLoadCoroutine(viewModel).run()
        }
    }

    /** Shows a loaded page: the first page replaces the list, older pages go before it. */
    fun onMessagesLoaded(state: UiState.Success<Triple<Int, List<Any>, Int>>) {
        val adapter = adapter ?: return
        val (position, messages, _) = state.data
        binding.refreshLayout.finishRefresh()
        // An empty adapter also takes the replace path, even for a later position, so whichever
        // page arrives first still fills the list and scrolls it to the bottom.
        if (position == 0 || adapter.getItemCount() == 0) {
            adapter.setItems(messages)
            scrollToIndex(adapter.getLastIndex())
        } else {
            // The page is inserted at index 0. Scrolling to messages.size - 1 puts the newest of
            // the inserted messages at the top, so with 20 older messages item 19 sits just above
            // the message that was first before.
            adapter.bindingAdapter.addModels(messages, false, 0)
            scrollToIndex(messages.size - 1)
        }
    }

    fun scrollToIndex(index: Int?) {
        // A null or negative index is ignored.
        if (index == null || index < 0) return
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }
}
