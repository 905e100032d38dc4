/*
 * Runs one chat room screen: loadData reads the injected room key and options, builds the message
 * list, input bar, voice, emoji and module panels, and then reacts to ConversationVM flows. Loaded
 * messages arrive on viewModel.events as Triple payloads, and onMessagesLoaded uses the first
 * element to decide how the adapter changes: prepend history, append, locate, replace, mark quotes
 * or update burn progress. The input text, quoteId and mentions list are shared state that each
 * edit writes back through DraftStore.saveDraft, and loadData restores them from the stored draft.
 * Disappearing messages that come into view are handed to BurnCountdownManager, and onPause
 * schedules an empty batch, releases the text selection holder and clears the unread count.
 */
package com.belvivia.moss.home.conversation

import app.keyboard.KeyboardAdjustHelper
import app.keyboard.KeyboardDismissObserver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatInputBinding
import app.ui.base.BaseLazyViewModelFragment
import prefs.PreferenceStoreProvider
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.sdk.util.NetworkUtils
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.AudioPlayerUtil
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.base.util.show
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.adapter.ConversationModuleSpacing
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.home.conversation.vm.ConversationVM
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GroupCallTop
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.home.model.QuoteConversationMessage
import com.belvivia.moss.home.model.RecallMessageCache
import com.belvivia.moss.home.model.TempConversationMessage
import com.belvivia.moss.home.model.UserNameMentionable
import com.belvivia.moss.home.model.VoiceConversationMessage
import com.belvivia.moss.home.util.DraftStore
import com.belvivia.moss.home.util.currentChatRoomHolder
import com.belvivia.moss.home.util.getDescription
import com.belvivia.moss.media_preview.filetrasnfer.FileLauncherObserver
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.sdk.util.toJson
import com.hjq.toast.Toaster
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import homepage.BadgeListener
import homepage.HomePageService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import home.ui.getQuotedText
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo2
import com.belvivia.moss.home.util.ConversationMessageUtils

/**
 * All view setup lives in loadData, which relies on binding from createBinding and viewModel from
 * createViewModel; the base class runs them, so their order is not shown here.
 */
class ConversationFragment : BaseLazyViewModelFragment<ConversationVM, ChatInputBinding>() {

    /**
     * Room key filled by attribute injection; loadData goes back when it is null, and it serves as
     * the room id for drafts, burn countdowns, the voice panel, badge filtering and the profile
     * screen.
     */
    @AttrValueAutowiredAnno
    var pubkey: String? = null

    /**
     * Target message id passed to viewModel.bind; jumpToMessage overwrites it when the wanted
     * message is not in the loaded list.
     */
    @AttrValueAutowiredAnno
    var msgId: String? = null

    // False: as a chat page, True: for demonstrating text size (preview)
    @AttrValueAutowiredAnno
    var isTextSizeExample: Boolean = false

    /**
     * Injected room type id, defaulting to the private room type.
     */
    @AttrValueAutowiredAnno
    var type = ConversationRoomTypes.RoomTypeIds.PRIVATE

    private var lazyHolder: Lazy<*>? = null

    /**
     * Created in loadData only when an activity is attached, so every use goes through a null-safe
     * call.
     */
    var adapter: ConversationMessageAdapter? = null
    /**
     * Top system bar inset in pixels, set by the insets listener; handleVoiceTouch adds it to 60dp
     * for the voice panel height, e.g. 180px (60dp at density 3) plus a 72px bar gives 252.
     */
    var topOffset = 0
    var groupCallTop: GroupCallTop? = null

    /**
     * Mentions now present in the input: filled by mentionMembers and the draft, trimmed by the
     * mention watcher, saved with each draft and cleared after a send.
     */
    val mentions = ArrayList<UserNameMentionable>()

    /**
     * Voice panel opened on press; handleVoiceTouch forwards every later non-down touch event to
     * it.
     */
    var voiceFragment: VoiceFragment? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Lets afterTextChanged set textSend visible only on the change from blank to non-blank text
     * instead of on every keystroke.
     */
    var isSendButtonShown: Boolean = false

    /**
     * Id of the quoted message: set by showQuote2, cleared by clearQuote, sent with the text and
     * stored with every draft.
     */
    var quoteId: String? = null
    /**
     * The ACTION_DOWN event, passed as a Parcelable argument so the voice panel starts from the
     * press that opened it.
     */
    private var touchEvent: MotionEvent? = null

    /**
     * User's chosen text size, falling back to the body-large dimension; shared by the adapter and
     * the input field.
     */
    private var textSize: Float = 0f

    /**
     * When true, scrollToPosition keeps the current first row's top offset instead of aligning the
     * target to the top; every call resets it to false.
     */
    private var isScrollPending = false
    var isRefreshing = false
    /**
     * True until the first refresh-type result is handled; that result replaces the local list and
     * scrolls to the end after a delay.
     */
    private var isInitialLoad = true

    internal val pendingMessages = ArrayList<com.belvivia.moss.sdk.model.res.BurnCountdownMessage>()
    /**
     * loadMoreData and loadNewerData return at once while this job is active.
     */
    private var loadJob: Job? = null
    /**
     * Set from the third element of each refresh result: below 20 means no older page, so
     * loadMoreData only ends the refresh spinner.
     */
    private var hasMoreHistory = true
    var hasPendingRefresh = false

    /**
     * Held in a field so the same instance registered in loadData can be removed in onDestroyView.
     */
    private val badgeListener = object : BadgeListener {
        override fun onChanged(map: Map<String, Int>) {
            onBadgeChanged(map)
        }
    }

    /**
     * Reads the fragment-scoped viewModels delegate at once, so the model is shared with anything
     * else scoped to this fragment.
     */
    override fun createViewModel(): ConversationVM {
        return viewModels<ConversationVM>().value
    }

    override fun createBinding() = ChatInputBinding.inflate(layoutInflater)


    /**
     * FileLauncherObserver is attached to the host activity's lifecycle, not the fragment's, so it
     * follows the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            activity.lifecycle.addObserver(FileLauncherObserver(activity))
        }
    }


    /**
     * Keyboard handling is installed before the pubkey check; everything after the early return
     * assumes a room key. The adapter is created and the flow collectors are launched before
     * viewModel.bind starts loading, so the first results have a list and a handler to go to.
     */
    override fun loadData() {

        lifecycle.addObserver(KeyboardDismissObserver())
        KeyboardAdjustHelper.install(
            requireActivity().window,
            binding.conversationInputLayout,
            binding.conversationInputLayout,
            binding.conversationInput,
            ConversationOffsetCallback(this)
        )

        // Local copy so the listeners below capture a non-null value; the mutable property cannot
        // be smart cast inside lambdas.
        val pubkey = this.pubkey
        if (pubkey == null) {
            activity?.onBackPressed()
            return
        }

        // In the text size preview the input bar and toolbar are hidden and no insets listener is
        // set, so topOffset stays 0.
        if (isTextSizeExample) {
            binding.conversationInputLayout.hide()
            binding.conversationToolbar.hide()
        } else {
            // Only records the top inset; the insets are returned unchanged so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                topOffset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                insets
            }
        }

        // The result callback is empty, so after granting the permission the user has to press the
        // voice button again to start recording.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        val user = UserManager.getCurrentUser()
        textSize = user?.textSize ?: resources.getDimension(R.dimen.font_body_large)
        // Touching the list closes the module panel; returning false lets the RecyclerView still
        // handle the touch and scroll.
        binding.conversationRecycler.setOnTouchListener { _, _ ->
            binding.conversationMoreLayout.hide()
            binding.conversationMoreDivider.hide()
            false
        }

        // Each row attached with a real adapter position is checked for a burn countdown;
        // NO_POSITION (-1) is skipped.
        binding.conversationRecycler.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val position = binding.conversationRecycler.getChildAdapterPosition(view)
                if (position >= 0) {
                    addBurnMessage(position)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        // When scrolling stops, every visible row is checked again and scheduled in one batch.
        binding.conversationRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addBurnMessages()
                }
            }
        })

        // Used once, after the first pre-draw, to start at the newest message.
        val scrollToLast = Runnable { scrollToPosition(adapter?.getLastPosition()) }
        // When the list's bottom grows, including the first layout where oldBottom is 0, the last
        // row is shown 100 ms later, after the new size has settled.
        binding.conversationRecycler.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom > oldBottom) {
                binding.conversationRecycler.postDelayed({
                    val itemCount = adapter?.getItemCount() ?: 0
                    binding.conversationRecycler.scrollToPosition(itemCount - 1)
                }, 100)
            }
        }
        val recycler = binding.conversationRecycler
        // Runs once before the first draw, then posts scrollToLast so it runs after that layout
        // pass has finished.
        OneShotPreDrawListener.add(recycler) {
            recycler.post(scrollToLast)
        }
        // The adapter needs the host to be an AppCompatActivity; any other activity makes this
        // cast throw.
        activity?.let {
            adapter = ConversationMessageAdapter(
                it as AppCompatActivity,
                this,
                textSize,
                binding.conversationRecycler
            )
        }

        // Only Success states reach onMessagesLoaded; loading and error states are ignored here.
        lifecycleScope.launch {
            viewModel.events.collect { state ->
                if (state is UiState.Success<*>) {
                    onMessagesLoaded(state)
                }
            }
        }
        // The room state value is not read; any emission re-checks whether the subtitle row has
        // anything to show.
        lifecycleScope.launch {
            viewModel.roomState.collect {
                updateSubtitleVisibility()
            }
        }
        lifecycleScope.launch {
            viewModel.title.collect { title ->
                // The name is cut before the suffix, so that a group's count stays in view.
                if (title != null) {
                    // The full text is set first so the view has something to lay out; the
                    // runnable is posted so it runs after that layout, with the suffix and name
                    // passed separately.
                    binding.extraTail.text = title.first + title.second
                    binding.extraTail.post(EllipsizeRunnable(binding.extraTail, this@ConversationFragment, title.second, title.first))
                }
            }
        }

        // Called after the collectors above are launched, with the room key, the preview flag and
        // the optional target message.
        viewModel.bind(
            this,
            pubkey,
            isTextSizeExample,
            msgId
        )
        // Pull-down refresh loads older history through loadMoreData; pull-up load more, off at
        // first, loads newer messages through loadNewerData.
        binding.conversationRefresh.setEnableLoadMore(false)
        binding.conversationRefresh.onRefresh {
            loadMoreData()
        }
        binding.conversationRefresh.onLoadMore {
            loadNewerData()
        }
        binding.textSend.setOnClickListener {
            sendMessage(pubkey)
        }
        // Load draft
        DraftStore.getDrafts().find {
            it.roomId == pubkey
        }?.let {
            binding.conversationInput.setText(it.content)
            binding.conversationInput.setSelection(it.content?.length ?: 0)
            val currentUser = UserManager.getCurrentUser()
            val shouldShowSend = currentUser?.isSendButtonVisible ?: true
            if (!it.content.isNullOrBlank() && shouldShowSend) {
                isSendButtonShown = true
                binding.textSend.visibility = View.VISIBLE
            }
            updateSendButtons(it.content)
            if (!it.quoteId.isNullOrEmpty()) {
                val message = ConversationRepo.queryItemWithSender(it.quoteId.orEmpty())
                if (message != null) {
                    val messageType = message.type
                    if ((messageType == null || messageType != MessageType.RECALL.value) && message.deletedAt == null) {
                        showQuote2(it.quoteId, message)
                    }
                }
            }
            val draftMentions = it.mentions
            if (draftMentions != null) {
                if (!draftMentions.isEmpty())
                    mentions.addAll(draftMentions)
            } else {
                updateSendButtons(null)
            }

        } ?: let { updateSendButtons(null) }
        binding.toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // The service is looked up by the name "home"; the badge is drawn from the current map
        // first, then kept current by the listener.
        val homePageService = HomePageService::class.service("home")
        onBadgeChanged(homePageService?.getBadge() ?: HashMap())
        homePageService?.addOnMainBadgeListener(badgeListener)
        binding.toolbarMore.setOnClickListener {
            openProfile()
        }
        binding.conversationVoice.setOnCheckedChangeListener { _, isChecked ->
            updateInputMode(isChecked)
        }
        binding.conversationVoiceInput.setOnTouchListener { _, event ->
            handleVoiceTouch(event)
        }
        // The module panel and its divider are always shown and hidden together.
        binding.conversationModuleMore.setClickAction {
            if (binding.conversationMoreLayout.visibility == View.VISIBLE) {
                binding.conversationMoreLayout.hide()
                binding.conversationMoreDivider.hide()
            } else {
                binding.conversationMoreLayout.show()
                binding.conversationMoreDivider.show()
            }
        }

        binding.conversationUnreadCount.setClickAction {
            scrollToPosition(adapter?.getLastPosition())
        }

        // When the send button is visible, the IME shows Done and the listener consumes it without
        // sending; otherwise the IME Send action sends the message.
        val currentUser = UserManager.getCurrentUser()
        val shouldShowSend = currentUser?.isSendButtonVisible ?: true
        if (shouldShowSend) {
            binding.conversationInput.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.conversationInput.setOnEditorActionListener { _, actionId, _ ->
                actionId == EditorInfo.IME_ACTION_DONE
            }
        } else {
            binding.conversationInput.imeOptions = EditorInfo.IME_ACTION_SEND
            binding.conversationInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage(pubkey)
                    true
                } else {
                    false
                }
            }
        }

        // Returning true from onCreateActionMode lets the selection and insertion menus open, and
        // false from onActionItemClicked leaves item handling to the text view.
        val actionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = true
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        binding.conversationInput.customSelectionActionModeCallback = actionModeCallback
        binding.conversationInput.customInsertionActionModeCallback = actionModeCallback
        // Focusing the input closes the module panel so the keyboard and panel are not shown
        // together.
        binding.conversationInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.conversationMoreLayout.hide()
                binding.conversationMoreDivider.hide()
            }
        }
        // Words break only on a space, so a mention query runs from the trigger up to the next
        // space.
        binding.conversationInput.setTokenizer(
            WordTokenizer(
                WordTokenizerConfig.Builder().setWordBreakChars(
                    " "
                ).build()
            )
        )
        binding.conversationInput.textSize = textSize
        // Only fully deleted mentions are handled: the mention leaves the list and the draft is
        // saved at once so the two stay in step.
        binding.conversationInput.addMentionWatcher(object : MentionsEditText.MentionWatcher {
            override fun onMentionAdded(mention: Mentionable, text: String, start: Int, end: Int) {}

            override fun onMentionDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
                mentions.remove(mention)
                DraftStore.saveDraft(pubkey, binding.conversationInput.text, quoteId, mentions)
            }

            override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {}
        })
        // Every change updates the emoji buttons, toggles textSend when the user setting allows
        // it, and saves the draft. After a send, sendMessage has already cleared quoteId and
        // mentions before the text, so the saved draft is empty.
        binding.conversationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSendButtons(s)
                if (shouldShowSend) {
                    if (!s.isNullOrBlank()) {
                        if (!isSendButtonShown) {
                            isSendButtonShown = true
                            binding.textSend.visibility = View.VISIBLE
                        }
                    } else {
                        isSendButtonShown = false
                        binding.textSend.hide()
                    }
                }
                if (s != null) {
                    DraftStore.saveDraft(pubkey, s, quoteId, mentions)
                }
            }
        })
        // "@" in a group opens the member picker; the picked members are put in as mentions.
        binding.conversationInput.addTextChangedListener(MentionTextWatcher(this, pubkey, false))
        // Clearing the quote bar drops quoteId and rewrites the draft without it.
        binding.conversationQuote.setOnClearListener {
            clearQuote(pubkey)
        }
        // Group rooms get a module list built with names; module taps go to MessageTypeHandler,
        // and the models come from buildChatModule.
        activity?.let {
            val withName = viewModel.isGroupChat()
            val roomId = this.pubkey.orEmpty()
            val callback = MessageTypeHandler(it, this@ConversationFragment)
            val modules = ConversationModuleSpacing(it, withName, roomId, binding.conversationMoreRecyclerx, callback)
            modules.listSetup.models = viewModel.buildChatModule()
        }
        // While the network state reads "PENDING", a toast says that history is still loading.
        if (NetworkUtils.getState() == "PENDING") {
            Toaster.show(R.string.chat_main_loading_history_toast)
        }

        binding.conversationModuleEmoji.setOnCheckedChangeListener { _, isChecked ->
            binding.conversationMoreEmojiGroup.setVisible(isChecked)
        }

        // Keep the latest message visible while the keyboard is open
        binding.conversationModuleEmoji.viewTreeObserver.addOnGlobalLayoutListener {
            // The keyboard counts as open when the part of the root hidden below the visible frame
            // is over 15% of its height; e.g. root 2400px and frame bottom 1500px leaves 900 >
            // 360, so the list scrolls to its last row.
            val rect = Rect()
            binding.conversationModuleEmoji.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.conversationModuleEmoji.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            if (keypadHeight > screenHeight * 0.15) {
                binding.conversationRecycler.scrollToPosition((adapter?.getItemCount() ?: 0) - 1)
            }
        }
        // Inserted at the cursor; selectionStart is -1 with no cursor, and coercing it to 0 puts
        // the emoji at the start.
        binding.conversationMoreEmojiPicker.setOnEmojiPickedListener { emoji ->
            val input = binding.conversationInput
            input.editableText.insert(input.selectionStart.coerceAtLeast(0), emoji.emoji)
        }
        // A DEL key-down is dispatched so the input deletes exactly as a keyboard backspace would.
        binding.conversationMoreEmojiDelete.setOnClickListener {
            binding.conversationInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
        binding.conversationMoreEmojiSend.setClickAction {
            sendMessage(pubkey)
        }
    }


    /**
     * Removes the same badgeListener instance that loadData registered, and stops any voice
     * playback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val service = HomePageService::class.service("home")
        service?.removeOnMainBadgeListener(badgeListener)
        AudioPlayerUtil.stop()
    }

    /**
     * Sums the unread counts of every room except this one, e.g. {this room: 5, A: 3, B: 120}
     * gives 123, which is over 99, so the "more than max" string is shown. The view is changed on
     * the main dispatcher because listeners may call from elsewhere.
     */
    fun onBadgeChanged(badge: Map<String, Int>) {
        var totalCount = 0
        for (entry in badge.entries) {
            if (entry.key != pubkey) {
                totalCount += entry.value
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val unreadCount = binding.toolbarBackBadge
            if (totalCount <= 0) {
                unreadCount.hide()
            } else {
                unreadCount.show()
                if (totalCount > 99) {
                    unreadCount.text = AppConfig.context().getString(R.string.more_than_max_counts)
                } else {
                    unreadCount.text = totalCount.toString()
                }
            }
        }
    }

    /**
     * Newer messages are requested from the latest end date, converted from milliseconds to
     * seconds; with no end date the indicator is just stopped.
     */
    private fun loadNewerData() {
        if (loadJob?.isActive == true) return
        val endDate = viewModel.getMessageListLatestEndDate()
        if (endDate == null) {
            binding.conversationRefresh.finishRefresh()
            return
        }
        viewModel.getMessageListLatest(false, endDate / 1000)
    }

    /**
     * Loads older history from the start date of the list, e.g. 12345678 ms becomes 12345 s.
     * Returns without loading when there is no more history, a job is active, a refresh is running
     * or the list has no start date.
     */
    private fun loadMoreData() {
        if (!hasMoreHistory) {
            binding.conversationRefresh.finishRefresh()
            return
        }
        if (loadJob?.isActive == true) return
        if (isRefreshing) return
        val startDate = viewModel.getMessageListStartDate()
        if (startDate == null) {
            binding.conversationRefresh.finishRefresh()
            return
        }
        viewModel.getMessageList(false, startDate / 1000)
    }

    /**
     * On ACTION_DOWN it stops playback, sets each voice row not in play state 2 to 2 and redraws
     * only those rows, then opens the voice panel if RECORD_AUDIO is granted and no call is
     * running, or asks for the permission. Returning true on the down event keeps the gesture
     * coming to this view; every later event is forwarded to the panel and returns false.
     */
    private fun handleVoiceTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchEvent = event
            adapter?.let { adapter ->
                try {
                    // Stop any voice message that is currently playing
                    AudioPlayerUtil.stop()
                    val stopped = ArrayList<VoiceConversationMessage>()
                    adapter.bindingAdapter.models?.forEach { item ->
                        if (item is VoiceConversationMessage && item.playState != 2) {
                            item.playState = 2
                            stopped.add(item)
                        }
                    }
                    if (stopped.isNotEmpty()) {
                        for (message in stopped) {
                            adapter.updateSingleMessage(message)
                        }
                    }
                } catch (e: Exception) {
                    L.e(e)
                }
            }
            activity?.let { activity ->
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO")
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    val motionEvent = touchEvent
                    if (motionEvent != null) {
                        if (AppConfig.isInCall()) {
                            Toaster.show(R.string.video_call_toast_feature_block)
                        } else {
                            binding.conversationVoiceInput.text =
                                getString(R.string.audio_message_panel_release_send)
                            // The panel replaces whatever is in conversation_voice_layout and is
                            // added to the back stack so a back press pops it.
                            val transaction = childFragmentManager.beginTransaction()
                            val height = 60.dp + topOffset
                            val fragment = VoiceFragment()
                            val bundle = Bundle()
                            bundle.putString("pubkey", pubkey)
                            bundle.putInt("height", height)
                            bundle.putParcelable("motionEvent", motionEvent)
                            fragment.arguments = bundle
                            voiceFragment = fragment
                            transaction.replace(R.id.conversation_voice_layout, fragment, null)
                            transaction.addToBackStack(null)
                            transaction.commit()
                            // The result "VoiceFragment" means the panel has closed: its recording
                            // is sent, and later touch events are no longer forwarded.
                            childFragmentManager.setFragmentResultListener("VoiceFragment", this, ConversationCallback(this, 1))
                        }
                    }
                } else {
                    permissionLauncher?.launch("android.permission.RECORD_AUDIO")
                }
            }
            binding.conversationVoiceInput.isPressed = true
            return true
        }
        if (event.action == MotionEvent.ACTION_UP) {
            binding.conversationVoiceInput.isPressed = false
            binding.conversationVoiceInput.text = getString(R.string.audio_message_hold_to_talk)
        }
        voiceFragment?.onTouchEvent(event)
        return false
    }

    /**
     * Schedules one row if it was sent successfully and is disappearing. File rows are skipped
     * while localPath is empty or starts with "http", and quote rows are always skipped. A null
     * burnAt becomes 0, and this path passes false as the second argument, unlike addBurnMessages.
     */
    private fun addBurnMessage(position: Int) {
        val list = ArrayList<BurnCountdownMessage>()
        val item = adapter?.bindingAdapter?.models?.get(position)
        if (item != null && item is IConversationMessage) {
            val state = item.conversation.state
            if (state != null && state == MessageSendState.SUCCESS.value && item.conversation.isDisappearing) {
                if (item is FileConversationMessage) {
                    if (item.localPath.isNullOrEmpty()) {
                        return
                    }
                    if (item.localPath?.startsWith("http") == true) {
                        return
                    }
                }
                if (item is QuoteConversationMessage) {
                    return
                }
                val message = BurnCountdownMessage(
                    pubkey ?: "",
                    item.conversation.id ?: "",
                    AppConfig.now(),
                    item.conversation.burnAt ?: 0L,
                    item.ttl
                )
                list.add(message)
                L.d("burnx addBurnMessage: " + message.toJson())
            }
        }
        if (list.isNotEmpty()) {
            BurnCountdownManager.scheduleBurnCountdowns(list, false)
        }
    }

    /**
     * Applies the same rules as addBurnMessage to every row from the first to the last visible
     * position; return@forEachIndexed only skips the current row. The batch is passed with true.
     */
    fun addBurnMessages() {
        val first = (binding.conversationRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val last = (binding.conversationRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val list = ArrayList<BurnCountdownMessage>()
        adapter?.bindingAdapter?.models?.forEachIndexed { index, item ->
            if (first <= index && index <= last && item is IConversationMessage) {
                val state = item.conversation.state
                if (state != null && state == MessageSendState.SUCCESS.value && item.conversation.isDisappearing) {
                    if (item is FileConversationMessage) {
                        if (item.localPath.isNullOrEmpty()) {
                            return@forEachIndexed
                        }
                        if (item.localPath?.startsWith("http") == true) {
                            return@forEachIndexed
                        }
                    }
                    if (item !is QuoteConversationMessage) {
                        val message = BurnCountdownMessage(
                            pubkey ?: "",
                            item.conversation.id ?: "",
                            AppConfig.now(),
                            item.conversation.burnAt ?: 0L,
                            item.ttl
                        )
                        list.add(message)
                        L.d("burnx addBurnMessages: " + message.toJson())
                    }
                }
            }
        }
        if (list.isNotEmpty()) {
            BurnCountdownManager.scheduleBurnCountdowns(list, true)
        }
    }

    /**
     * The payload is a Triple: the first element picks the load type, the second is the row list,
     * and the third is a count or flag whose meaning depends on the type. The casts throw if the
     * view model sends another shape.
     */
    fun onMessagesLoaded(state: UiState.Success<*>) {
        val data = state.data as Triple<*, *, *>
        val messages = data.second as List<Any>
        val loadedCount = messages.size

        val loadType = (data.first as Number).toInt()

        // A newer page is added at the end; fewer than 20 rows, e.g. 12, also turns load more off
        // for good.
        if (loadType == viewModel.loadMoreType) {
            if (loadedCount != 0) {
                adapter?.addData(messages)
                binding.conversationRefresh.finishLoadMore(true)
            } else {
                binding.conversationRefresh.finishLoadMoreWithNoMoreData()
            }
            if (loadedCount < 20) {
                binding.conversationRefresh.setEnableLoadMore(false)
            }
        } else if (loadType == viewModel.refreshType) {
            // On the initial load the local list is replaced by the loaded messages
            if (isInitialLoad) {
                if ((adapter?.getItemCount() ?: 0) > 0) {
                    adapter?.bindingAdapter?.models = null
                }
            }
            // Read after the initial clear, so it is false on the first load and for a room that
            // had no rows.
            val hadItems = (adapter?.getItemCount() ?: 0) > 0

            if (loadedCount != 0) {
                adapter?.bindingAdapter?.addModels(messages, false, 0)
                binding.conversationRefresh.finishRefresh()
            } else {
                binding.conversationRefresh.finishRefresh()
            }
            // The third element, not the list size, decides if older history remains: below 20
            // turns pull-down refresh off and marks no more data.
            if ((data.third as Number).toInt() < 20) {
                hasMoreHistory = false
                binding.conversationRefresh.setEnableRefresh(false)
                binding.conversationRefresh.setNoMoreData(true)
            } else {
                hasMoreHistory = true
                binding.conversationRefresh.setEnableRefresh(true)
                binding.conversationRefresh.setNoMoreData(false)
            }

            if (messages.isNotEmpty()) {
                if (isInitialLoad) {
                    // The first page waits 300 ms before showing the last row.
                    lifecycleScope.launch {
                        delay(300)
                        binding.conversationRecycler.scrollToPosition((adapter?.getItemCount() ?: 0) - 1)
                    }
                } else {
                    // Keep the previously visible message in place after prepending
                    val indexToKeepVisible = messages.size + if (hadItems) 0 else -1
                    scrollToPosition(indexToKeepVisible)
                }
            }

            if (isInitialLoad) {
                isInitialLoad = false
            }
        } else if (loadType == viewModel.locateType) {
            // The located page is put at index 0 and the view scrolls to the last of the inserted
            // rows.
            adapter?.bindingAdapter?.addModels(messages, false, 0)
            binding.conversationRefresh.finishRefresh()
            if (messages.isNotEmpty())
                scrollToPosition(messages.size - 1)
        } else if (loadType == viewModel.appendType) {
            // A new message goes after the list, which follows it down when the user sent it or
            // the end of the list was in view.
            val atEnd = !binding.conversationRecycler.canScrollVertically(1)
            adapter?.addData(messages)
            if ((data.third as Number).toInt() == 1 || atEnd) {
                scrollToPosition(adapter?.getLastPosition())
            }
        } else if (loadType == viewModel.position) {
            // An empty page means the history was cleared.
            if (messages.isEmpty()) adapter?.setItems(null) else adapter?.updateMessages(messages)
        } else if (loadType == viewModel.action4) {
            // The whole list again, after the other side's name or picture changed.
            adapter?.setItems(messages)
        } else if (loadType == viewModel.count) {
            // Only the String ids in the list are used; their quotes are shown as deleted.
            adapter?.markQuotesDeleted(messages.filterIsInstance<String>())
        } else if (loadType == viewModel.burnCountdownType) {
            // Each BurnCountdownMessage in the list updates the progress of its row.
            messages.filterIsInstance<BurnCountdownMessage>().forEach { adapter?.updateBurnProgress(it) }
        }
    }

    /**
     * The row is hidden only when both the subtitle and burn state are GONE; an INVISIBLE child
     * still keeps the row shown.
     */
    private fun updateSubtitleVisibility() {
        if (binding.toolbarSubtitle.visibility == View.GONE && binding.toolbarBurnState.visibility == View.GONE) {
            binding.llSubtitle.hide()
            return
        }
        binding.llSubtitle.show()
    }

    /**
     * The UTF-8 byte length is checked against inputLimit, so e.g. 400 three-byte characters count
     * as 1200 and can exceed a limit that 400 ASCII characters would not. Blank text only shows a
     * toast. Quote, mentions and text are cleared even when the view model returns no event.
     */
    fun sendMessage(roomId: String) {
        val chatMessageConfig = RemoteConfigUtils.chatMessageConfig
        val text = binding.conversationInput.text.toString()
        if (text.encodeToByteArray().size > chatMessageConfig.inputLimit) {
            val dialog = AlertDialogFragment.newInstance(
                R.string.msg_too_long_err_title,
                R.string.msg_too_long_err_content,
                null,
                R.string.universal_ok_button
            )
            dialog.show(childFragmentManager, "AlertDialogFragment")
            return
        }
        if (text.trim().isNotEmpty()) {
            // Mentions without a pubkey are left out of the list sent with the message.
            val mentionPubkeys = ArrayList<String>()
            for (mentionable in mentions) {
                val mentionPubkey = mentionable.pubkey
                if (mentionPubkey != null) {
                    mentionPubkeys.add(mentionPubkey)
                }
            }
            val event = viewModel.sendMessage(text, MessageType.TEXT, quoteId = quoteId, mentions = mentionPubkeys)
            if (event != null) {
                val id = event.id
                val editable = binding.conversationInput.text
                // Cache the sent text so it can be restored for editing after a recall
                val cache = RecallMessageCache(
                    id,
                    AppConfig.now(),
                    editable as? MentionsEditable ?: MentionsEditable(editable),
                    quoteId,
                    mentions
                )
                // The cache is stored as marshalled Parcel bytes; if marshalling throws, null is
                // passed to the store instead.
                val bytes: ByteArray? = try {
                    val parcel = Parcel.obtain()
                    parcel.writeParcelable(cache, 0)
                    val marshalled = parcel.marshall()
                    parcel.recycle()
                    marshalled
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // The cache outlives the recall edit window by 600 seconds, e.g. a limit of 120
                // keeps it for 720 seconds.
                val expireSeconds = RemoteConfigUtils.chatMessageConfig.recallEditTimeLimit + 600
                PreferenceStoreProvider.getStore().mmkv.encode(id, bytes, expireSeconds)
            }
            // Quote and mentions are cleared before the text, so the afterTextChanged draft save
            // for the empty text carries neither.
            clearQuote(roomId)
            mentions.clear()
            binding.conversationInput.setText("")
            return
        }
        Toaster.show(R.string.chat_single_content_blank_content)
    }

    /** Shows the loading while a wallet screen is being opened from the chat. */
    fun prepareSend() {
        showDialog()
    }

    fun isGroupConversation(): Boolean {
        return viewModel.isGroupChat()
    }

    fun recallMessage(messageId: String) {
        viewModel.recallMessage(messageId)
    }

    /**
     * An empty countdown batch is scheduled with the same true flag addBurnMessages uses. The
     * shared selection holder loses its scroll and pre-draw listeners and handles and is set to
     * null, then the read position is saved and the unread count cleared.
     */
    override fun onPause() {
        super.onPause()

        BurnCountdownManager.scheduleBurnCountdowns(listOf(), true)

        currentChatRoomHolder?.let { holder ->
            val view = holder.textView
            view.viewTreeObserver.removeOnScrollChangedListener(holder.onScrollChangedListener)
            view.viewTreeObserver.removeOnPreDrawListener(holder.onPreDrawListener)
            holder.reset()
            holder.startHandle = null
            holder.endHandle = null
        }
        currentChatRoomHolder = null
        viewModel.saveReadMsgId()
        viewModel.clearUnreadCount()
    }

    override fun onResume() {
        super.onResume()
        // Marking the conversation read runs on the IO dispatcher, off the main thread.
        onResumeCoroutine(this)
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.markConversationRead()
        }
    }

    /**
     * Only the emoji panel's send and delete buttons depend on content; textSend is handled by its
     * own callers.
     */
    fun updateSendButtons(s: CharSequence?) {
        val hasContent = !s.isNullOrBlank()
        binding.conversationMoreEmojiSend.isEnabled = hasContent
        binding.conversationMoreEmojiDelete.isEnabled = hasContent
    }

    private fun openProfile() {
        activity?.apply {
            val intent = Intent(this, ConversationProfileActivity::class.java)
            intent.putExtra("pubkey", pubkey)
            startActivity(intent)
        }
    }

    /**
     * True only when both values are positive and the burn TTL does not exceed the limit, e.g. TTL
     * 300 with limit 600 gives true, while TTL 0 or limit 0 gives false.
     */
    fun isBurnTtlWithinWalletLimit(): Boolean {
        val metadata = pubkey?.let { ConversationRoomRepo2.instance.queryMetadata(it) }
        val barTTL = metadata?.barTTL ?: 0L
        val walletMsgLimit = RemoteConfigUtils.burnTTLConfig.walletMsgLimit
        return barTTL > 0L && walletMsgLimit > 0L && barTTL <= walletMsgLimit
    }

    /**
     * Swaps the voice button and text input, and closes the module panel. The quote bar is toggled
     * only when it has text, so an empty quote stays hidden in text mode. Setting isChecked to the
     * value it already has does not call the switch's listener again.
     */
    fun updateInputMode(isVoice: Boolean) {
        binding.conversationVoiceInput.setVisible(isVoice)
        binding.conversationMoreLayout.hide()
        binding.conversationMoreDivider.hide()
        binding.conversationInput.setVisible(!isVoice)
        if (getQuotedText(binding.conversationQuote).trim().isNotEmpty()) {
            binding.conversationQuote.setVisible(!isVoice)
        }
        binding.conversationVoice.isChecked = isVoice
        updateSendButtonVisibility(isVoice)
    }

    /**
     * With the send button setting off nothing changes. Voice mode hides textSend; text mode shows
     * it only for non-blank text and leaves it alone otherwise.
     */
    fun updateSendButtonVisibility(isVoice: Boolean) {
        val user = UserManager.getCurrentUser()
        val shouldShowSend = user?.isSendButtonVisible ?: true
        if (shouldShowSend) {
            if (isVoice) {
                isSendButtonShown = false
                binding.textSend.hide()
                return
            }
            val text = binding.conversationInput.text
            if (!text.isNullOrBlank()) {
                isSendButtonShown = true
                binding.textSend.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The quote is cleared before the draft is saved so the draft drops the quote id.
     */
    fun clearQuote(roomId: String) {
        quoteId = null
        val quoteLayout = binding.conversationQuote
        quoteLayout.hide()
        quoteLayout.binding.quoteText.text = ""
        quoteLayout.binding.quoteOfficeText.text = ""
        DraftStore.saveDraft(roomId, binding.conversationInput.text, quoteId, mentions)
    }

    /**
     * Null positions are ignored; a missing LinearLayoutManager or other exception is logged
     * instead of thrown.
     */
    fun scrollToPosition(integer: Int?) {
        integer?.let {
            try {
                val linearLayoutManager =
                    binding.conversationRecycler.layoutManager as LinearLayoutManager
                if (isScrollPending) {
                    val firstVisible =
                        (binding.conversationRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val firstView = (binding.conversationRecycler.layoutManager as LinearLayoutManager)
                        .findViewByPosition(firstVisible)
                    val offsetToShow = firstView?.top ?: 0
                    linearLayoutManager.scrollToPositionWithOffset(it, offsetToShow.dp)
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(it, 0)
                }
                isScrollPending = false
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    /**
     * Pending TempConversationMessage rows are skipped when matching ids. If the message is not
     * loaded, msgId is stored and the view model is asked to load around it, which arrives as a
     * locateType result.
     */
    fun jumpToMessage(messageId: String, highlight: Boolean) {
        var index = 0
        adapter?.bindingAdapter?.models?.let { list ->
            index = list.indexOfFirst {
                it is IConversationMessage && it !is TempConversationMessage && it.conversation.id == messageId
            }
        }
        if (index == -1) {
            this.msgId = messageId
            viewModel.locateConversations(messageId, highlight)
            return
        }
        scrollToPosition(index)
    }

    fun mentionMembers(memberPubKeys: Array<String>) {
        val isMentionAll = memberPubKeys.contains("all")

        if (isMentionAll) {
            // If the user selects @all, mention all
            val mentionName = "@" + getString(R.string.group_select_mention_all_member) + " "
            val mentionMentionable = UserNameMentionable(mentionName, "all")
            val input = binding.conversationInput
            val editable = input.editableText
            var position = input.selectionStart
            if (position <= 0) position = 0
            input.insertMention(mentionMentionable)
            mentions.add(mentionMentionable)
        } else {
            // If the user only selects specific group members, mention them
            val members = viewModel.getLocalGroupMemberList(pubkey.orEmpty(), memberPubKeys)
            members?.forEach { member ->
                val mentionName = "@" + member.name + " "
                val mentionable = UserNameMentionable(mentionName, member.pubkey.orEmpty())
                mentions.add(mentionable)
                val input = binding.conversationInput
                val editable = input.editableText
                var position = input.selectionStart
                if (position <= 0) position = 0
                input.insertMention(mentionable)
            }
        }
        binding.conversationInput.requestFocus()

        // Save draft
        pubkey?.let { pubkey ->
            DraftStore.saveDraft(
                pubkey,
                binding.conversationInput.text,
                quoteId,
                mentions
            )
        }
    }

    /**
     * SHARE_OFFICE shows a card with the account name and avatar, ARTICLE_OFFICE a card with the
     * title and picture, and every other type "sender:description" as text. Card fields are filled
     * only when extra and its nested JSON parse. Afterwards quoteId is set, the draft saved, the
     * input switched to text mode and the list scrolled to its end.
     */
    fun showQuote2(id: String?, data: ConversationItemDto) {
        binding.conversationInput.requestFocus()
        val quoteLayout = binding.conversationQuote
        val quoteBinding = quoteLayout.binding

        L.d("showQuote() data: ${data.toJson()}")

        val msgType = MessageType.Companion.valueOf(data.type)
        val showType = when (msgType) {
            MessageType.SHARE_OFFICE -> 1
            MessageType.ARTICLE_OFFICE -> 2
            else -> 0
        }
        quoteLayout.show()
        when (showType) {
            0 -> {
                val text = data.userName + ":" + getDescription(false, data)
                quoteBinding.quoteText.text = text
                quoteBinding.quoteText.show()
                quoteBinding.quoteOfficeLayout.visibility = View.GONE
            }

            1 -> {
                val extra = data.extra
                if (extra != null) {
                    val messageExtra = extra.fromJson<MessageExtra>()
                    val accountInfo = messageExtra?.accountInfo
                    if (accountInfo != null) {
                        val info = accountInfo.fromJson<RaldeNixShareInfo>()
                        if (info != null) {
                            val builder = ConversationMessageUtils.formatShareTitle(
                                AppConfig.context(),
                                data.userName,
                                info.name,
                                R.drawable.ic_official_account_profile
                            )
                            quoteBinding.quoteText.hide()
                            quoteBinding.quoteOfficeLayout.show()
                            quoteBinding.quoteOfficeText.text = builder
                            quoteBinding.quoteImage.loadImage(null, info.avatar)
                        }
                    }
                }
            }

            2 -> {
                val extra = data.extra
                if (extra != null) {
                    val messageExtra = extra.fromJson<MessageExtra>()
                    val articleInfo = messageExtra?.articleInfo
                    if (articleInfo != null) {
                        val info = articleInfo.fromJson<RaldeNixArticleShareInfo>()
                        if (info != null) {
                            val text = data.userName + ":" + info.title
                            quoteBinding.quoteText.hide()
                            quoteBinding.quoteOfficeLayout.show()
                            quoteBinding.quoteOfficeText.text = text
                            quoteBinding.quoteImage.loadImage(null, info.picture)
                        }
                    }
                }
            }
        }
        quoteId = id
        pubkey?.let { pubkey ->
            DraftStore.saveDraft(
                pubkey,
                binding.conversationInput.text,
                quoteId,
                mentions
            )
        }
        updateInputMode(false)
        scrollToPosition(adapter?.getLastPosition())
    }

    companion object
}
