/*
 * Flow collectors and helpers the details screen and its view model share. fetchMomentsDetail
 * loads a post from MomentsRepository. FetchMomentsDetailCollector turns it into rows and emits a
 * Success whose Triple holds 1, the rows and true; an API error becomes an Error on the same
 * state. MomentsDetailsCollector accepts that same state type: it submits the rows to the
 * activity's differ or shows the deleted-post panel. MomentsRepliesCollector inserts pages of
 * comments into the differ's rows, and MomentsDeleteResultCollector broadcasts deletions after the
 * server confirms them.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.base.model.eventbus.DeleteMomentsReply
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsRepliesData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import repository.MomentsRepository

/** MomentsDetailsVM under the name the details screen's handlers call it by. */
typealias MomentsDetailsViewModel = MomentsDetailsVM

/** Loads the post again each time the details page is resumed (see LoadDataLifecycleBlock). */
internal fun AppLifecycleObserver(activity: MomentsDetailsActivity): suspend CoroutineScope.() -> Unit = {
    activity.loadDetails()
}

/** Shows each state of the details view model: the rows of the post, or the deleted-post panel. */
internal class MomentsDetailsCollector(private val activity: MomentsDetailsActivity) :
    FlowCollector<UiState<Triple<Int, ArrayList<Any>, Boolean>>> {
    /**
     * Only the rows, the Triple's second value, are used; the Int and the Boolean are ignored, and
     * loading or any other state leaves the screen unchanged.
     */
    override suspend fun emit(value: UiState<Triple<Int, ArrayList<Any>, Boolean>>) {
        when (value) {
            is UiState.Success -> activity.adapter?.diffSubmit(value.data.second)
            is UiState.Error -> activity.onPostDeleted()
            else -> {}
        }
    }
}

/** Turns the loaded post into the rows of the details page. */
internal class FetchMomentsDetailCollector(private val viewModel: MomentsDetailsVM) : FlowCollector<MomentsPostData> {
    override suspend fun emit(value: MomentsPostData) {
        // Copied into an ArrayList because the state type requires ArrayList<Any>.
        val rows = ArrayList<Any>(MomentsUtil.toDetailsItems(value))
        viewModel.mutableUiState.emit(UiState.Success(Triple(1, rows, true)))
    }
}

/** Adds a page of comments to the rows of the details page. */
internal class MomentsRepliesCollector(private val activity: MomentsDetailsActivity) : FlowCollector<MomentsRepliesData> {
    override suspend fun emit(value: MomentsRepliesData) {
        // Comments that arrive before the differ exists are dropped.
        val differ = activity.adapter ?: return
        // A null reply list counts as empty; each reply is stamped with the page's postId before
        // insertion, overwriting what it carried, so insertReply files it under the open post.
        value.replies.orEmpty().forEach { reply ->
            reply.postId = activity.postId
            MomentsUtil.insertReply(differ.items, reply)
        }
    }
}

/**
 * After one's like or comment was deleted on the server: the screens drop it. A like the user
 * took back himself (deleteSelf) was already dropped.
 */
internal class MomentsDeleteResultCollector<T>(
    private val momentsId: String,
    private val authorId: String,
    private val postId: String,
    private val deleteSelf: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // DeleteMomentsReply is posted in both cases and DeleteMomentsLike only when deleteSelf is
        // false; the emitted value is never read, which is why any T is accepted.
        if (!deleteSelf) CoroutineEventBus.post(DeleteMomentsLike(momentsId, authorId, postId))
        CoroutineEventBus.post(DeleteMomentsReply(momentsId, authorId, postId))
    }
}

/** Sends a comment or like on [owner] (see InteractionsPostCoroutine); [selfPubkey] names the comment answered. */
internal suspend fun interactionsPostCoroutine(
    type: Int,
    context: MomentsDetailsVM,
    selfPubkey: String,
    postAuthor: String,
    owner: String,
    dateString: String,
    activity: MomentsDetailsActivity,
) = InteractionsPostCoroutine(type, context, owner, dateString, selfPubkey, postAuthor, activity).invoke()

/** Loads [postId]; a failure (the post is gone) shows the deleted-post panel. */
internal suspend fun fetchMomentsDetail(viewModel: MomentsDetailsVM, postId: String) {
    // catchApiHttpException turns an API failure, through ApiError.convert, into an Error on the
    // same state the success path feeds.
    MomentsRepository.requestMomentsDetails(postId)
        .catchApiHttpException { viewModel.mutableUiState.emit(UiState.Error(com.belvivia.moss.sdk.model.ApiError.convert(it))) }
        .collect(FetchMomentsDetailCollector(viewModel))
}
