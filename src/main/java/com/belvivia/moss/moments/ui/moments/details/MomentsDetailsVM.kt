package com.belvivia.moss.moments.ui.moments.details

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MomentsDetailsVM : StateViewModel<Triple<Int, ArrayList<Any>, Boolean>>() {
    companion object

    /** The rows of the post as last loaded (type 1), or the error of a post that is gone. */
    val state get() = uiState

    /** Loads the post with its likes and comments. */
    fun fetchDetails(postId: String) {
        viewModelScope.launch(Dispatchers.IO) { fetchMomentsDetail(this@MomentsDetailsVM, postId) }
    }

    /** Likes (3003) or comments on [postId] from the details page. */
    fun sendReaction(activity: MomentsDetailsActivity, postId: String, type: Int, replyId: String?, replyPubkey: String?, content: String?) {
        if (type == 3003) activity.sendLike() else activity.submitComment()
    }

    /** Ends the loading state of a comment that was not sent. */
    fun clearLoading() {
        mutableUiState.value.let { if (it is com.belvivia.moss.sdk.model.UiState.Loading) mutableUiState.value = com.belvivia.moss.sdk.model.UiState.Default }
    }

    /**
     * 删除点赞互动；deleteSelf 为 true 时先通过事件总线发送 DeleteMomentsLike
     */
    fun updateMomentsLike(
        postId: String,
        authorPubkey: String,
        interactionId: String,
        deleteSelf: Boolean
    ) {
        // Posted synchronously on the calling thread, before the IO deletion starts, so listeners
        // see the removal before persistence finishes.
        if (deleteSelf) CoroutineEventBus.instance.post(
            DeleteMomentsLike(postId, authorPubkey, interactionId)
        )
        // The deletion runs on IO inside viewModelScope, so it is cancelled if this view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            deleteMomentsPostInteractionsCoroutine(
                interactionsId = interactionId,
                isSelf = deleteSelf,
                postId = postId,
                authorPubkey = authorPubkey
            )
        }
    }

    fun loadMomentsComments(
        activity: MomentsDetailsActivity,
        userPubkey: String,
        selfType: Int,
        postAuthor: String,
        postId: String,
        type: String

    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The type argument receives selfType, while the string named type is passed as
            // dateString; the activity reference is held for the coroutine's lifetime.
            interactionsPostCoroutine(type = selfType, context = this@MomentsDetailsVM,
                selfPubkey = userPubkey,
                postAuthor = postAuthor,
                owner = postId,
                dateString = type, activity = activity)
        }

    }
}
