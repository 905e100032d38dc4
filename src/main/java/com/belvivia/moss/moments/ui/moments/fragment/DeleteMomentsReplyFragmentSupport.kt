/*
 * Puts postId, authorPubkey and replyId into the fragment's arguments, where they survive
 * recreation, and shows the fragment under the fixed tag DeleteMomentsReplyFragment.
 */
package com.belvivia.moss.moments.ui.moments.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Asks whether to delete one's comment [replyId] on [postId]. */
fun DeleteMomentsReplyFragment.Companion.show(activity: FragmentActivity, postId: String, authorPubkey: String, replyId: String) {
    DeleteMomentsReplyFragment().apply {
        arguments = Bundle().apply {
            putString("postId", postId)
            putString("authorPubkey", authorPubkey)
            putString("replyId", replyId)
        }
    }.show(activity.supportFragmentManager, "DeleteMomentsReplyFragment")
}
