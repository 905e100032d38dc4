/*
 * Shows a single moment with its likes and comments and lets the user like it, comment on it,
 * answer comments and delete their own items. initView reads postId and closes the page when the
 * id or the signed-in user is missing. It then builds MomentsDetailsDiffer over the list, seeds it
 * from MomentsConfig2.detailsItems, and starts coroutines on lifecycleScope that react to load
 * results and to like, reply and delete events on CoroutineEventBus. The comment bar keeps replyId
 * and replyPubkey between showOptionsMenu and submitComment, which clears them after sending.
 * Changes that need fresh data go back through loadDetails to the view model.
 */
package com.belvivia.moss.moments.ui.moments.details

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.lornerel.MomentsDetailsBinding
import app.moments.data.MomentsConfig2
import app.moments.ui.MomentsDetailsClickHandler
import app.moments.ui.MomentsDetailsDiffer
import app.viewmodel.extrasViewModelDelegate
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.eventbus.RequestDeleteMomentsReply
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.moments.manager.MomentsSyncManager
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.hjq.toast.Toaster
import com.belvivia.moss.sdk.model.getStr
import com.mobile.android.R
import kotlinx.coroutines.launch

/**
 * The details of one moment ("postId"): the post with all its likes and comments, the comment
 * bar, liking, and deleting one's own likes, comments and post. Opens with the rows the square
 * left in MomentsConfig2.detailsItems and loads the post again each time it is resumed.
 */
class MomentsDetailsActivity : BaseActivity<MomentsDetailsVM, MomentsDetailsBinding>() {

    companion object {
        /** Request code of the pages opened for a result from the details. */
        const val REQUEST_CODE = 0x3002

        /**
         * Passes only the id; the first rows shown must already be in MomentsConfig2.detailsItems,
         * otherwise the list stays empty until the load arrives.
         */
        @JvmStatic
        fun start(context: Context, postId: String) {
            context.startActivity(Intent(context, MomentsDetailsActivity::class.java).putExtra("postId", postId))
        }
    }

    /**
     * Read from the intent in initView; when the extra is missing it stays empty and the page
     * finishes at once.
     */
    var postId: String = ""
        private set

    fun currentPostId(): String = postId

    /** The list of the post's rows; null until the signed-in user is known. */
    var adapter: MomentsDetailsDiffer? = null
        private set

    /** What the comment bar answers: a comment, or the post itself when null. */
    private var replyId: String? = null
    /**
     * Author the comment is addressed to; while null, submitComment sends to the post's author.
     */
    private var replyPubkey: String? = null

    override fun createViewModel(): MomentsDetailsVM =
        extrasViewModelDelegate(MomentsDetailsVM::class, MomentsDetailsStoreProvider(MomentsDetailsActivityProvider(this))).value

    override fun createBinding(): MomentsDetailsBinding = MomentsDetailsBinding.inflate(layoutInflater)

    override fun initView() {
        postId = intent.getStringExtra("postId").orEmpty()
        val user = UserProfileManager.getCurrentUser()
        // Both are needed: the differ is built with the user, and every request below uses postId.
        if (user == null || postId.isEmpty()) {
            finish()
            return
        }
        binding.toolbar.setupBackTitle(R.string.moments_detail_page_title, true) { MomentsDetailsInvoker(this, 0).invoke() }
        val differ = MomentsDetailsDiffer(binding.recyclerView, this, user)
        MomentsDetailsClickHandler(differ, 8).invoke(differ.adapter, binding.recyclerView)
        adapter = differ
        // The square may hold rows of many posts; only those whose post id matches are shown
        // before the load, and with none the list starts empty.
        val opened = MomentsConfig2.detailsItems.filter { MomentsUtil.postIdOf(it) == postId }
        if (opened.isNotEmpty()) differ.copyAndSubmit(opened)

        binding.etInput.setOnEditorActionListener(MomentsDetailsEditorActionListener(this))
        binding.tvSend.setOnClickListener { submitComment() }

        // Each handler runs in its own coroutine on lifecycleScope, so all of them are cancelled
        // when the activity is destroyed.
        lifecycleScope.launch { MomentsDetailsLifecycleLaunch(this@MomentsDetailsActivity).run() }
        lifecycleScope.launch { LoadDataLifecycleBlock(this@MomentsDetailsActivity).invoke() }
        lifecycleScope.launch { DeleteLikeEventCoroutine(this@MomentsDetailsActivity).invoke() }
        lifecycleScope.launch { DeleteReplyEventCoroutine(this@MomentsDetailsActivity).invoke() }
        lifecycleScope.launch { observeDeletedPost(this@MomentsDetailsActivity) }
        // A like shows at once; the answer to a like or comment (a one-item list) reloads the post.
        lifecycleScope.launch {
            // A like for this post is added to the differ's rows with the current user at once,
            // without waiting for the server; likes on other posts are skipped by the postId
            // check.
            CoroutineEventBus.observe(MomentsRealLikeData::class).collect { like ->
                if (like.postId == postId) {
                    differ.items.let { MomentsUtil.addLike(it, like, user) }
                }
            }
        }
        lifecycleScope.launch {
            // The list can hold replies and likes; any item for this post triggers a full reload
            // instead of an insert.
            MomentsUtil.observeAnswers().collect { list ->
                if (list.any { it is MomentsRealReplyData && it.postId == postId || it is MomentsRealLikeData && it.postId == postId }) {
                    loadDetails()
                }
            }
        }
        // Deleting one's comment, asked by DeleteMomentsReplyFragment.
        lifecycleScope.launch {
            CoroutineEventBus.observe(RequestDeleteMomentsReply::class).collect {
                // Passes false where deleteLike passes true, so the two kinds of deletion can be
                // told apart further on.
                if (it.postId == postId) viewModel.updateMomentsLike(it.postId, it.authorPubkey, it.interactionId, false)
            }
        }
    }

    /** Loads the post with its likes and comments. */
    fun loadDetails() {
        // Runs in the view model; it is called again each time the page resumes and after every
        // answer for this post, so it may run many times.
        viewModel.fetchDetails(postId)
    }

    /** The author of the post, once its rows are known. */
    private fun postAuthor(): String? =
        adapter?.adapter?.models?.filterIsInstance<MomentsOptionData>()?.firstOrNull()?.authorPubkey

    /** Opens the comment bar for the post, or for answering the comment [replyId] of [replyPubkey]. */
    fun showOptionsMenu(anchor: View, postId: String, replyId: String?, replyPubkey: String?, replyName: String?) {
        // Overwrites any earlier target, so the row tapped last decides whom the next comment
        // answers.
        this.replyId = replyId
        this.replyPubkey = replyPubkey
        // A non-empty name switches to the reply hint that names the answered author; empty or
        // null keeps the plain comment hint.
        binding.etInput.hint = if (replyName.isNullOrEmpty()) {
            getStr(R.string.moments_feed_post_comment_hint)
        } else {
            getStr(R.string.moments_feed_post_reply_hint, replyName)
        }
        binding.etInput.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Answers [reply] from the comment bar. */
    fun replyTo(reply: MomentsRealReplyData) {
        // Passes the comment's id and author, so the next send answers that comment and not the
        // post.
        showOptionsMenu(binding.etInput, postId, reply.replyId, reply.authorPubkey, reply.authorName)
    }

    /** Sends the comment typed in the bar. */
    fun submitComment() {
        val content = binding.etInput.text?.toString().orEmpty()
        // Blank text is ignored and the bar keeps its target.
        if (content.isBlank()) return
        // The author comes from the first MomentsOptionData among the rows; before the post is
        // seeded or loaded there is none, and nothing is sent.
        val author = postAuthor() ?: return
        // An empty replyId means a comment on the post; 3002 is the same type the square sends for
        // a comment; the addressee is the answered author, or else the post's author.
        viewModel.loadMomentsComments(this, replyId.orEmpty(), 3002, replyPubkey ?: author, postId, content)
        // The bar is cleared right after the comment is handed to the view model, without waiting
        // for its answer.
        binding.etInput.setText("")
        binding.etInput.hint = getStr(R.string.moments_feed_post_comment_hint)
        replyId = null
        replyPubkey = null
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.etInput.windowToken, 0)
    }

    /** Likes the post (reaction 3003) by the current user. */
    fun sendLike() {
        val author = postAuthor() ?: return
        // Empty reply id and content, addressed to the post's author; before the rows are known,
        // nothing is sent.
        viewModel.loadMomentsComments(this, "", 3003, author, postId, "")
    }

    /** Takes back one's like [likeId]. */
    fun deleteLike(authorPubkey: String, likeId: String) {
        viewModel.updateMomentsLike(postId, authorPubkey, likeId, true)
    }

    /** Deletes one's post (on the server, or its task when never sent) and closes the page. */
    fun deletePost(postId: String) {
        // cancelEventUploads takes a success and a failure callback: on success DeleteMomentsPost
        // is posted on the bus before the page finishes; on failure only a network toast shows and
        // the page stays open.
        lifecycleScope.launch {
            MomentsSyncManager.cancelEventUploads(postId, {
                CoroutineEventBus.post(DeleteMomentsPost(postId))
                finish()
            }, { Toaster.show(R.string.toast_network_error) })
        }
    }

    /** A comment that was not sent: the bar stays ready for another try. */
    fun onCommentNotSent() {
        // Only the view model's loading state is cleared; submitComment has already reset the
        // target and the text.
        viewModel.clearLoading()
    }

    /** The post is gone: the error panel shows and the bar hides. */
    fun onPostDeleted() {
        // The list stays as it was; the bar is hidden so nothing more can be typed on a post that
        // is gone.
        binding.llDetailsError.visibility = View.VISIBLE
        binding.bottomBar.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false during a configuration change, so a recreated page can still seed
        // its rows from detailsItems.
        if (isFinishing) MomentsConfig2.detailsItems.clear()
    }
}
