/*
 * Performs one of several actions chosen by the integer type code, casting the stored target and
 * the argument to the types that branch expects. Codes 3, 6 and 15 return a computed Boolean or
 * String. The other listed codes act on the target and then fall through to return Unit, as does
 * any unmatched code. A target or argument of the wrong type throws at the cast.
 */
package androidx.camera.core.impl.utils

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.belvivia.moss.base.manager.CheckAction
import com.belvivia.moss.base.manager.GiftWrapSubscription
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.home.conversation.profile.BurnCustomTTLFragment
import com.belvivia.moss.home.conversation.profile.ConversationDeleteSheetFragment
import com.belvivia.moss.home.conversation.profile.vm.ConversationDeleteVM
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.model.res.BurnCustomTime

/**
 * Single-argument callback that dispatches on [type] to one of several handlers, using [target] as the receiver.
 */
class t_2(val target: Any?, val type: Int) : CheckAction {
    override fun invoke(p1: Any?): Any? {
        when(type){
            3 ->{
                val target = target as Bundle
                // Negated lookup, so the result is true only when the bundle lacks the key.
                return !target.containsKey(p1 as String)
            }
            6->{
                val target = target as MomentsRealLikeData
                val likes = p1 as MomentsRealLikeData
                // Only likeId is compared; two entries with equal likeId match even if their other
                // fields differ.
                return likes.likeId == target.likeId
            }
            // Both codes share this handler.
            8,9->{
                val target = target as GiftWrapSubscription
                target.invoke()
            }
            13->{
                val target = target as ApplyFriendActivity
                val view = p1 as View
                ApplyFriendActivity.onSubmitClick(target,view)
            }
            15->{
                val target = target as BurnCustomTTLFragment
                // A null argument or one of another type yields an empty string instead of
                // throwing.
                return if (p1 is BurnCustomTime) {
                    target.getString(p1.title)
                } else {
                    ""
                }
            }
            16->{
                val target = target as ConversationDeleteSheetFragment
                target.dismissAllowingStateLoss()
            }
            17->{
                val target = target as ConversationDeleteVM
                target.conversationPubkey = p1 as String
            }
            22 ->{
                val target = target as RaldeNixActivity
                target.finish()
            }
            23->{
                val target = target as ImageButton
                // The nullable cast lets a null argument clear the button image instead of
                // failing.
                val p = p1 as Drawable?
                target.setImageDrawable(p)
            }
        }
        // The side-effect branches and unmatched codes all end here.
        return Unit
    }
}
