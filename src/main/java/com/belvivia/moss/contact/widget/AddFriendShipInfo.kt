/*
 * A layout widget that shows a friend-request message with a reply button and opens the
 * apply-friend screen for a chosen pubkey. Callers set pubKey and the two block flags before
 * calling openApplyFriend, which checks the flags and either shows a toast or starts the activity.
 */
package com.belvivia.moss.contact.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.hjq.toast.Toaster
import contact.friendship.FriendshipClickListener
import app.binding.contact.AddFriendShipInfoBinding

class AddFriendShipInfo(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * While null, openApplyFriend does nothing at all, not even a toast.
     */
    var pubKey: String? = null
    var addBlocked: Boolean = false
    var sendBlocked: Boolean = false

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated with this view as parent, so the layout's views live inside this widget.
     */
    val binding: AddFriendShipInfoBinding = AddFriendShipInfoBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        binding.tvBtnReply.setOnClickListener { }
        binding.tvApplyMsg.apply {
            // Lets a long request message scroll inside the text view's own bounds.
            movementMethod = ScrollingMovementMethod()
        }
    }


    fun openApplyFriend() {
        pubKey?.let {
            // The add block is checked first, so when both flags are set only its toast shows.
            if (addBlocked) {
                Toaster.show(R.string.user_profile_add_blocked_desc)
                return
            }
            if (sendBlocked) {
                Toaster.show(R.string.send_request_blocked_desc)
                return
            }
            context.startActivity(
                ActivityIntents.IntentBuilder().apply {
                    setTargetClass(context, ApplyFriendActivity::class.java)
                }.intent.apply {
                    // The activity reads the target user under the "pubkey" extra.
                    putExtra("pubkey", it)
                }
            )
        }
    }

    /** Opens the confirmation of the friend request this user sent. */
    fun goConfirm() {
        FriendshipClickListener(this, 0).onClick(this)
    }

}
