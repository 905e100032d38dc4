/*
 * Runs the moments feed: the posts of the user and the contacts, or of one user, in a
 * pull-to-refresh list held by MomentsSquareController. initView checks for a signed-in user,
 * wires the list, scroll and input listeners and restores the input draft. It then starts
 * coroutines on lifecycleScope for view-model state, likes, replies, deletions, unread counts and
 * newly published posts, and finally shows the loading view and asks the view model for the first
 * page. The paging fields are public so the listeners and collectors can share them. The comment
 * input keeps its target from showPostMenu until submitPost or closeInput clears it, and
 * unsentComment lets a failed send be put back.
 */
package com.belvivia.moss.moments.ui.moments.square

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import app.lornerel.MomentsSquareBinding
import app.moments.data.MomentsConfig2
import app.moments.ui.MomentsSquareController
import app.viewmodel.extrasViewModelDelegate
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import com.belvivia.moss.moments.model.MomentsInteractiveHint
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.sdk.model.getStr
import com.mobile.android.R
import kotlinx.coroutines.launch

/**
 * The moments square (route moments/square): the posts of the user and of the contacts, or of
 * one user when opened with "pubkey"; likes and comments are made here, and the own cover can be
 * changed. The list is kept by [controller]; the view model loads the pages.
 */
class MomentsSquareActivity : BaseActivity<MomentsSquareVM, MomentsSquareBinding>() {

    companion object {
        /** Request code of the pages opened for a result from the square. */
        const val REQUEST_CODE = 0x3001

        /** Opens the square of [pubkey], or the feed of the contacts when it is null. */
        @JvmStatic
        fun start(context: Context, pubkey: String? = null) {
            context.startActivity(Intent(context, MomentsSquareActivity::class.java).putExtra("pubkey", pubkey))
        }
    }

    /** The owner of the square shown, or null for the feed of the user and the contacts. */
    var targetPubkey: String? = null
        private set

    fun targetPubkey(): String? = targetPubkey

    /** The list of posts; null until the signed-in user is known. */
    var controller: MomentsSquareController? = null
    /**
     * Other names for controller; all three return the same list, or null before initView.
     */
    val momentsController: MomentsSquareController? get() = controller
    val listHelper: MomentsSquareController? get() = controller

    var headerData: MomentsSquareHeaderData? = null
    var interactiveHint: MomentsInteractiveHint? = null

    /**
     * Paging flags shared with the listeners; loadFeed sets isLoading when a request starts, and
     * loadData(true) resets hasMore to true.
     */
    var isLoading = false
    var isRefreshing = false
    var hasMore = true
    /**
     * Used as the cursor of the next page; a refresh ignores it and asks with null.
     */
    var lastPostId: String? = null
    var feedCursor: String? = null
    /**
     * Counts requests since the last refresh: loadData(true) sets it to 0 and loadFeed adds one,
     * so after loadData(true) and two loadData(false) calls it is 3.
     */
    var feedPage = 0

    /** The row the comment input belongs to; the list scrolls it above the input. */
    var anchorView: View? = null

    var scrollOffset = 0
    var scrollInitialized = false
    var headerOffset = 0

    /** What the comment input answers: the post, and the comment when it answers one. */
    private var replyPostId: String? = null
    private var replyId: String? = null
    private var replyPubkey: String? = null

    /** The last comment submitted: post, answered comment, answered author and text. */
    private var unsentComment: List<String?>? = null

    /**
     * Registered as a field so it exists before the activity starts; the launcher goes to the
     * controller, and its results go to BackgroundResultCallback.
     */
    private val backgroundResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BackgroundResultCallback(this),
    )

    override fun createViewModel(): MomentsSquareVM =
        extrasViewModelDelegate(MomentsSquareVM::class, ViewModelStoreProvider(ActivityProvider(this))).value

    override fun createBinding(): MomentsSquareBinding = MomentsSquareBinding.inflate(layoutInflater)

    fun binding(): MomentsSquareBinding = binding

    /**
     * The cast is unchecked: if T is not the view model's real type, the ClassCastException comes
     * where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = viewModel as T

    override fun applyWindowInsets(rectInsets: Insets): Insets {
        // A negative top padding equal to the top inset pulls the list's content up under it; the
        // insets are returned unchanged.
        binding.rvMoments.setPadding(0, 0, 0, -rectInsets.top)
        return rectInsets
    }

    override fun initView() {
        // An empty extra becomes null, so start(context, "") opens the feed just as start(context)
        // does.
        targetPubkey = intent.getStringExtra("pubkey")?.ifEmpty { null }
        val user = UserProfileManager.getCurrentUser()
        // Without a signed-in user the page closes before any listener or collector is set up.
        if (user == null) {
            finish()
            return
        }
        val controller = MomentsSquareController(binding.rvMoments, this, user, backgroundResult)
        this.controller = controller
        // LoadMoreScrollListener runs on every bind through the adapter's onBindViewHolders list.
        controller.adapter.onBindViewHolders.add(LoadMoreScrollListener(this))
        binding.rvMoments.addOnScrollListener(
            MomentsSquareScrollListener(this, DimenUtils.dp(280), DimenUtils.dp(56))
        )
        binding.rvMoments.addOnChildAttachStateChangeListener(MomentsTimeAttachListener(this))
        binding.backButton.setOnClickListener { MomentsSquareActions(this, 0).invoke(null) }
        binding.cameraButton.setOnClickListener { MomentsSquareActions(this, 1).invoke(null) }
        binding.moreButton.setOnClickListener { MomentsSquareActions(this, 2).invoke(null) }
        binding.refreshLayout.onRefresh { MomentsSquareActions(this@MomentsSquareActivity, 4).invoke(null) }
        binding.refreshLayout.onLoadMore { MomentsSquareActions(this@MomentsSquareActivity, 5).invoke(null) }
        binding.etMomentsInput.setOnEditorActionListener(MomentsSquareEditorActionListener(this))
        binding.tvMomentsInputSend.setOnClickListener { submitPost() }
        // The draft is keyed by the owner's pubkey, or by "square" for the feed, so each square
        // keeps its own text; a missing key gives null, which leaves the box empty.
        binding.etMomentsInput.setText(MomentsConfig2.inputDrafts[targetPubkey ?: "square"])
        // Tied to this activity's lifecycle, the callback handles back instead of the default
        // while the activity is at least started.
        onBackPressedDispatcher.addCallback(this, SaveInputBackCallback(this))

        lifecycleScope.launch { MomentsSquareLoadLauncher(this@MomentsSquareActivity).run() }
        lifecycleScope.launch {
            // With CREATED the block runs from creation until destroy, so states are still
            // collected while the page is in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(MomentsSquareStateCollector(this@MomentsSquareActivity, this))
            }
        }
        lifecycleScope.launch { deletePostLoad(this@MomentsSquareActivity) }
        lifecycleScope.launch { loadDataLifecycle(this@MomentsSquareActivity) }
        lifecycleScope.launch { observeDeleteMomentsLike(this@MomentsSquareActivity) }
        lifecycleScope.launch { observeDeleteMomentsReply(this@MomentsSquareActivity) }
        lifecycleScope.launch { LoadDataBlock(this@MomentsSquareActivity).invoke() }
        lifecycleScope.launch {
            CoroutineEventBus.observe(MomentsRealLikeData::class).collect(MomentsRealLikeCollector(this@MomentsSquareActivity))
        }
        // Answers to likes and comments come as a one-item list (InteractionResultCollector).
        lifecycleScope.launch {
            // Only replies are posted again on CoroutineEventBus, one at a time; likes in the list
            // are ignored here.
            MomentsUtil.observeAnswers().collect { list ->
                list.forEach { if (it is MomentsRealReplyData) CoroutineEventBus.post(it) }
            }
        }
        lifecycleScope.launch { MomentsUnreadCollector2(this@MomentsSquareActivity).run() }
        // One's post that reached the server (PublishMomentsSuccessCollector) replaces its sending rows.
        lifecycleScope.launch {
            CoroutineEventBus.observe(MomentsPostData::class).collect { post ->
                val target = targetPubkey
                // On the feed every published post is added; on a user's square only that user's
                // posts are added.
                if (target == null || target == post.authorPubkey) {
                    controller.addMoments(ArrayList(MomentsUtil.toFeedItems(post)))
                }
            }
        }
        // Shown before the first request; hideLoadingState hides it again.
        binding.loadingView.show()
        viewModel.handleOpenRequest(this, targetPubkey, targetPubkey == null)
    }

    /** Loads the first page again, or the next one. */
    fun loadData(isRefresh: Boolean) {
        // A refresh drops the cursor and the page count and assumes more pages exist until a load
        // says otherwise.
        if (isRefresh) {
            feedCursor = null
            feedPage = 0
            hasMore = true
        }
        loadFeed(isRefresh)
    }

    fun loadFeed(isRefresh: Boolean) {
        isLoading = true
        // Read before the launch, so a refresh always asks with null.
        val cursor = if (isRefresh) null else lastPostId
        lifecycleScope.launch {
            val target = targetPubkey
            // The feed and a single user's square use different fetchers; both get "next", the
            // cursor and the refresh flag twice, but in different argument orders.
            if (target == null) {
                fetchMomentsSquare("next", viewModel, cursor, isRefresh, this@MomentsSquareActivity, isRefresh)
            } else {
                fetchTargetUserMomentsSquare("next", viewModel, isRefresh, cursor, target, isRefresh, this@MomentsSquareActivity)
            }
        }
        // These run right after the launch, not after the load: feedPage counts requests made, and
        // feedCursor keeps the cursor just asked with, null for a refresh.
        feedPage++
        feedCursor = cursor
    }

    /** The post still sending or not sent, if any is shown. */
    fun pendingPost(): MomentsPostStateData? =
        controller?.adapter?.models?.firstOrNull { it is MomentsPostStateData } as MomentsPostStateData?

    fun finishLoading() = hideLoadingState()

    /**
     * Hides the first-load view and ends the pull-to-refresh as succeeded; finishLoading makes the
     * same call under another name.
     */
    fun hideLoadingState() {
        binding.loadingView.hide()
        binding.refreshLayout.finishRefresh(true)
        isRefreshing = true
    }

    /**
     * Calls the base class's hideLoading, not hideLoadingState.
     */
    fun dismissProgress() = hideLoading()

    fun onLoadFailed() {
        // Ends the pull as failed; the loading view and isRefreshing stay as they are.
        binding.refreshLayout.finishRefresh(false)
    }

    /** Opens the comment input for [postId], answering [replyId] of [replyPubkey] when set. */
    fun showPostMenu(anchor: View, postId: String, replyId: String?, replyPubkey: String?, replyName: String?) {
        // Overwrites any earlier target; a null replyId means the comment goes on the post itself.
        anchorView = anchor
        replyPostId = postId
        this.replyId = replyId
        this.replyPubkey = replyPubkey
        binding.etMomentsInput.hint = if (replyName.isNullOrEmpty()) {
            getStr(R.string.moments_feed_post_comment_hint)
        } else {
            getStr(R.string.moments_feed_post_reply_hint, replyName)
        }
        binding.header.show()
        binding.etMomentsInput.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.etMomentsInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Sends the comment typed in the input. */
    fun submitPost() {
        // Without an open target, meaning no showPostMenu since the last close, the send does
        // nothing.
        val postId = replyPostId ?: return
        val content = binding.etMomentsInput.text?.toString().orEmpty()
        if (content.isBlank()) return
        // The post's author is looked up among the rows by postId; it is only used when no comment
        // is being answered.
        val postAuthor = controller?.adapter?.models
            ?.filterIsInstance<com.belvivia.moss.moments.model.MomentsOptionData>()
            ?.firstOrNull { it.postId == postId }?.authorPubkey
        // Addressee: the answered author first, then the post's author, then an empty string when
        // the post is not among the rows.
        val target = replyPubkey ?: postAuthor ?: ""
        val answered = replyId
        // Saved before closeInput clears the target fields; onCommentSendFailed reads these four
        // back by index.
        unsentComment = listOf(postId, answered, replyPubkey, content)
        binding.etMomentsInput.setText("")
        // This square's stored draft is dropped, since its text is being sent.
        MomentsConfig2.inputDrafts.remove(targetPubkey ?: "square")
        // closeInput clears replyPostId and replyId, so the launched send uses the local copies
        // taken above.
        closeInput()
        lifecycleScope.launch {
            // 3002 is the same type the details page sends for a comment; answered is null for a
            // comment on the post.
            sendMomentsInteraction(postId, 3002, target, content, answered, this@MomentsSquareActivity)
        }
    }

    /** Keeps the text when a comment was not sent, so it can be sent again. */
    fun onCommentSendFailed() {
        // With nothing submitted yet only the header is shown; otherwise the target and the text
        // come back, but the keyboard is not opened again.
        unsentComment?.let {
            replyPostId = it[0]
            replyId = it[1]
            replyPubkey = it[2]
            binding.etMomentsInput.setText(it[3])
        }
        binding.header.show()
    }

    private fun closeInput() {
        replyPostId = null
        replyId = null
        replyPubkey = null
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.etMomentsInput.windowToken, 0)
        MomentsSquareActions(this, 7).invoke(0)
    }

    /** The pull-down of the list ended and its header is at rest again (MomentsSquareRefreshHeader). */
    fun resetPullState() {
        headerOffset = 0
    }

    /** The own square's cover: opens the picture for a new one. */
    fun openMomentsSettings() {
        // Only the first adapter position is refreshed, and only when the list has a header;
        // before the controller exists nothing happens.
        controller?.adapter?.let { adapter ->
            if (adapter.headerCount > 0) adapter.notifyItemChanged(0)
        }
    }
}
