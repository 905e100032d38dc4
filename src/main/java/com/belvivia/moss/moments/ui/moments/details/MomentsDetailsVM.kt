package com.belvivia.moss.moments.ui.moments.details

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MomentsDetailsVM : StateViewModel<Triple<Int, ArrayList<Any>, Boolean>>() {
    companion object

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
