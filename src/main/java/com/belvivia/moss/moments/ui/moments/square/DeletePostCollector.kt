/*
 * Handles a post-deletion event by removing the entries that MomentsUtil.findPostIndices reports
 * from the current adapter's model list. When no MomentsUserData or MomentsSquareEmptyData item is
 * left afterwards, it appends an empty-state item whose text depends on whose posts are shown.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.belvivia.moss.moments.model.MomentsSquareEmptyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.getStr
import kotlinx.coroutines.flow.FlowCollector

internal class DeletePostCollector(
    private val activity: MomentsSquareActivity,
) : FlowCollector<DeleteMomentsPost> {
    override suspend fun emit(value: DeleteMomentsPost) {
        // 删除动态后刷新界面
        val categoryController = activity.momentsController ?: return
        val adapter = categoryController.adapter
        val postId = value.postId
        val currentTargetPubkey = activity.targetPubkey()
        val list = adapter.models as MutableList<Any?>?
        val indices = MomentsUtil.findPostIndices(postId, list)
        if (indices.isEmpty()) return
        // Removing from the highest index down keeps the remaining indices valid, and each adapter
        // position is one more than its list index.
        indices.asReversed().forEach { idx ->
            list?.removeAt(idx)
            adapter.notifyItemRemoved(idx + 1)
        }
        // Both flags are true only when the list is non-null and has no such item, so a null list
        // never gets an empty state.
        val hasFriends = adapter.models?.any { it is MomentsUserData } == false
        val hasPosts = list?.any { it is MomentsSquareEmptyData } == false
        if (hasFriends && hasPosts) {
            // A null target gets the no-friends text, the current user's own pubkey gets the
            // first-moment prompt, and any other user gets an empty string.
            val emptyMsg = when {
                currentTargetPubkey == null -> getStr(R.string.moments_no_friends_posts_empty_state)
                currentTargetPubkey == categoryController.currentUser.pubkey -> getStr(R.string.moments_my_empty_try_first_moment)
                else -> ""
            }
            adapter.addModels(listOf(MomentsSquareEmptyData(emptyMsg)))
        }
    }

}
