/*
 * Makes one liker's name in a likes line clickable: a tap opens that liker's profile through
 * openProfile with the author pubkey. When position is the last index of items and state.element
 * is true, the tap opens the post's details instead. The link is drawn in the moments text color
 * without an underline.
 */
package app.moments.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.moments.model.MomentsRealLikeData
import kotlin.jvm.internal.Ref

class UserLinkSpan(
    val position: Int,
    val likes: ArrayList<Any>,
    val items: ArrayList<Any>,
    val state: Ref.BooleanRef,
    val controller: MomentsSquareController,
    val postId: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Positions outside likes ignore the tap.
        if (position in likes.indices) {
            if (position == items.size - 1) {
                if (state.element) {
                    controller.openPostDetails(postId)
                } else {
                    val bean = likes[position] as MomentsRealLikeData
                    MomentsSquareController.openProfile(controller, bean.authorPubkey)
                }
            } else {
                val bean = likes[position] as MomentsRealLikeData
                MomentsSquareController.openProfile(controller, bean.authorPubkey)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(controller.activity, R.color.text_color_moments)
        ds.isUnderlineText = false
    }
}
