package com.belvivia.moss.home

import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHomeBinding
import app.binding.RecyclerItemHomeConversationRoomBinding
import app.binding.RecyclerItemHomeDividerBinding
import app.binding.RecyclerItemHomeHeadBinding
import app.binding.RecyclerItemHomeStickyBinding
import app.ui.base.BaseLazyViewModelFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.getTaskState
import com.belvivia.moss.base.manager.stateCallback
import com.belvivia.moss.base.model.ConversationSticky
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.home.adapter.ConversationListClickAction
import com.belvivia.moss.home.adapter.StickyCollapseHelper
import com.belvivia.moss.home.model.ConversationRoomItemVO
import com.belvivia.moss.home.model.RoomCallState
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.home.util.DraftStore
import com.belvivia.moss.home.vm.HomeVM
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.util.TimeUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import home.ui.HomeAddPopupWindow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The chats tab: connection state in the title, the history sync banner, and the chat list with
 * its pinned chats that fold into one row.
 */
class HomeFragment : BaseLazyViewModelFragment<HomeVM, FragmentHomeBinding>() {

    /** The list and its pinned-chats state; null until the view is created. */
    var adapter: StickyCollapseHelper? = null

    /** Rotation of the sync banner icon while history is syncing. */
    var animator: ObjectAnimator? = null

    /** Reconnect attempts made since the last successful subscribe, up to [endIndex]. */
    var startIndex = 1
    val endIndex = 3
    var reconnectJob: Job? = null

    override fun createViewModel(): HomeVM = viewModels<HomeVM>().value

    override fun createBinding(): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The top inset handed over by the main screen keeps the title clear of the status bar.
        arguments?.getIntArray("insets")?.let { insets ->
            if (insets.size > 1) view.setPadding(0, insets[1], 0, 0)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadData() {
        val activity = requireActivity()
        binding.recyclerView.linear()
        val helper = StickyCollapseHelper(activity, binding.recyclerView)
        adapter = helper
        helper.adapter.onBind { bindRow(this, helper) }
        helper.adapter.onClick(R.id.home_head_search, block = ConversationListClickAction(activity, 0))
        helper.adapter.onClick(R.id.conversation_item, block = ConversationListClickAction(activity, 1))
        helper.adapter.onClick(R.id.recycler_item_home_sticky) {
            helper.toggleStickyCollapse()
            notifySticky(helper)
        }
        binding.recyclerView.addOnScrollListener(HomeStickyScrollListener(this))
        binding.stickyContainer.setOnClickListener {
            helper.toggleStickyCollapse()
            notifySticky(helper)
        }
        binding.addButton.setOnClickListener {
            HomeAddPopupWindow(activity).showAsDropDown(it)
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state is UiState.Success<*>) {
                    @Suppress("UNCHECKED_CAST")
                    setList(state.data as List<Any>)
                }
            }
        }
        lifecycleScope.launch {
            CoroutineEventBus.subscribeSticky(HomeTitleStatus::class).collect {
                // The title reads the status from the subscription manager, as its other readers do.
                SubscriptionManager.subscribeStatus = (it as HomeTitleStatus).status
                binding.root.post(HomeSubscribeStatusRunnable((it as HomeTitleStatus).status, this@HomeFragment))
            }
        }
        stateCallback = HomeActionHandler(this, 0)
        showStatus(getTaskState())
        updateTitle()
        viewModel.observe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator?.cancel()
        if ((stateCallback as? HomeActionHandler)?.fragment == this) stateCallback = null
    }

    /** Title with the relay connection state: connecting, connected, or not connected. */
    fun updateTitle() {
        val status = SubscriptionManager.subscribeStatus
        binding.titleText.setText(
            when (status) {
                SubscribeStatus.PENDING -> R.string.chats_title_connecting
                SubscribeStatus.FAILED -> R.string.chats_title_disconnected
                else -> R.string.chats_tab_name
            }
        )
        binding.titleProgress.setVisible(status == SubscribeStatus.PENDING)
    }

    /** Shows the history sync state (SUCCESS, PENDING or FAILED) in the banner. */
    fun showStatus(state: String) {
        showLoginMessagesState(state, this)
    }

    /** Scrolls to the next chat with unread messages below the first visible one, wrapping. */
    fun scrollToNextUnread() {
        val models = adapter?.adapter?.models ?: return
        val manager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val unread = models.indices.filter { (models[it] as? ConversationRoomItemVO)?.dto?.count ?: 0 > 0 }
        val next = unread.firstOrNull { it > first } ?: unread.firstOrNull() ?: return
        manager.scrollToPositionWithOffset(next, 0)
    }

    private fun setList(items: List<Any>) {
        val helper = adapter ?: return
        val list = ArrayList<Any>(items)
        val stickyRow = list.indexOfFirst { it is ConversationSticky }
        helper.headerItems.clear()
        helper.headerItems.addAll(list.takeWhile { it is HeaderItem })
        helper.stickyItems.clear()
        if (stickyRow >= 0) {
            // The pinned chats sit between the header and the divider before them, and the fold row.
            helper.stickyItems.addAll(list.subList(helper.headerItems.size + 1, stickyRow))
            helper.stickyPosition = stickyRow
            if (helper.stickyCollapsed) list.removeAll(helper.stickyItems)
        }
        helper.adapter.models = list
        binding.emptyView.setVisible(list.none { it is ConversationRoomItemVO })
        val badges = HashMap<String, Int>()
        list.filterIsInstance<ConversationRoomItemVO>().forEach { vo ->
            val id = vo.dto.id
            if (id != null && vo.dto.count > 0 && !vo.dto.isMute) badges[id] = vo.dto.count
        }
        HomePageServiceImpl.current?.setBadge(badges)
    }

    private fun notifySticky(helper: StickyCollapseHelper) {
        val index = helper.adapter.models?.indexOfFirst { it is ConversationSticky } ?: -1
        if (index >= 0) helper.adapter.notifyItemChanged(index)
        binding.stickyContainer.setVisible(false)
    }

    private fun bindRow(holder: BindingAdapter.BindingViewHolder, helper: StickyCollapseHelper) {
        when (val item = holder.getModel<Any?>()) {
            is HeaderItem -> holder.getBinding<RecyclerItemHomeHeadBinding>().etSearch.setHint(item.name)
            is ConversationRoomItemVO -> bindRoom(holder.getBinding<RecyclerItemHomeConversationRoomBinding>(), item)
            is ConversationSticky -> {
                val status = holder.getBinding<RecyclerItemHomeStickyBinding>().root
                if (helper.stickyCollapsed) {
                    status.text = "${item.count ?: 0} " + getString(R.string.chats_menu_pinned_chats)
                } else {
                    status.setText(R.string.chats_menu_hide_pinned_chats)
                }
                binding.stickyContainer.text = status.text
            }
            is Divider -> holder.getBinding<RecyclerItemHomeDividerBinding>().root.setBackgroundResource(
                if (item.start == Divider.DIVIDER) R.drawable.bg_home_divider else R.drawable.bg_home_sticky_divider
            )
        }
    }

    private fun bindRoom(binding: RecyclerItemHomeConversationRoomBinding, item: ConversationRoomItemVO) {
        val dto = item.dto
        val context = binding.root.context
        binding.conversationItem.setBackgroundResource(
            if (dto.isSticky == true) R.drawable.bg_conversation_sticky else R.drawable.bg_home_item
        )
        binding.ivAvatar.loadImage(dto.id, dto.userAvatar)

        // Preview: a tagged notice first, then a pending draft, else the last message with its send state.
        val draft = DraftStore.getDrafts().firstOrNull { it.roomId == dto.id && !it.content.isNullOrEmpty() }
        var state = MessageSendState.SUCCESS
        val tag = when {
            dto.isTrans -> R.string.crypto_wallet_cct_transfer_btn
            dto.isRequest -> R.string.message_tag_alarm_join_request
            dto.isMention -> R.string.message_tag_alarm_mentioned
            dto.isNotice -> R.string.message_tag_alarm_group_notice
            draft != null -> R.string.message_tag_drafts
            else -> 0
        }
        val preview = SpannableStringBuilder()
        if (tag != 0) {
            preview.append("[" + getString(tag) + "]")
            preview.setSpan(ForegroundColorSpan(context.getColor(R.color.error_color)), 0, preview.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (draft != null && tag == R.string.message_tag_drafts) {
            preview.append(draft.content?.toString() ?: "")
        } else {
            preview.append(ConversationMessageUtils.lastMessageText(dto.isTrans, dto))
            if (tag == 0) state = MessageSendState.valueOf(dto.state)
        }
        binding.tvContent.text = preview
        when (state) {
            MessageSendState.SUCCESS -> binding.sendState.setVisible(false)
            MessageSendState.PENDING -> {
                binding.sendState.setImageResource(R.drawable.ic_home_msg_pending)
                binding.sendState.setVisible(true)
            }
            else -> {
                binding.sendState.setImageResource(R.drawable.ic_home_msg_error)
                binding.sendState.setVisible(true)
            }
        }

        val badge = binding.tvBadge
        badge.setVisible(dto.count > 0)
        if (dto.count > 0) {
            // Muted and official account rows show a dot, other rows the count.
            if (dto.isMute || dto.chatType == ConversationRoomType.OFFICE_ACCOUNT.value) {
                badge.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = DimenUtils.dp(10)
                    height = DimenUtils.dp(10)
                }
                badge.text = ""
                badge.setBackgroundResource(R.drawable.bg_home_item_badge_mute)
            } else {
                badge.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = DimenUtils.dp(18)
                }
                badge.setBackgroundResource(R.drawable.bg_home_item_badge)
                badge.text = if (dto.count > 999) "999+" else dto.count.toString()
            }
        }

        binding.tvTime.text = TimeUtils.conversationRoomTime(dto.createdAt)
        val name = dto.userName
        binding.tvRoomName.text = when {
            name.isNullOrEmpty() && dto.chatType == ConversationRoomType.TEAM.value -> dto.id ?: ""
            name.isNullOrEmpty() -> EncodingUtils.pubkeyShortKey(dto.id)
            dto.chatType == ConversationRoomType.TEAM.value -> Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY)
            else -> name
        }
        binding.ivMute.setVisible(dto.isMute)
        val callState = binding.ivCallState
        when (item.roomCallState) {
            RoomCallState.NONE -> callState.setVisible(false)
            RoomCallState.ON_CALL -> {
                callState.setVisible(true)
                callState.setColorFilter(ContextCompat.getColor(context, R.color.home_text_secondary), PorterDuff.Mode.SRC_IN)
            }
            RoomCallState.ON_CALL_IN -> {
                callState.setVisible(true)
                callState.setColorFilter(ContextCompat.getColor(context, R.color.home_text_link), PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
