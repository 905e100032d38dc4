/*
 * Runs one of three actions for a comment reply, chosen by the kind fixed at construction. Kind 0
 * opens a comment preview screen with the author name and text. Kind 1 routes to the contact
 * profile of the reply's author, and any other kind routes to the profile of the user being
 * replied to. Each instance is a zero-argument function, so a listener can hold it and call it
 * later.
 */
package app.moments.ui

import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.ui.preview.CommentPreviewActivity
import com.xiaojinzi.component.impl.Router

class MomentsCommentActions(
    val presenter: MomentsSquareController,
    val reply: MomentsRealReplyData,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val c = presenter.activity
                val builder = ActivityIntents.Builder()
                builder.setClass(c, CommentPreviewActivity::class.java)
                val intent = builder.intent
                // A null author name is sent as an empty string, so the preview never receives a
                // missing extra for it.
                intent.putExtra("authorName", reply.authorName ?: "")
                intent.putExtra("comment", reply.content)
                c.startActivity(intent)
            }
            1 -> {
                Router.with(presenter.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", reply.authorPubkey)
                    .forward()
            }
            else -> {
                Router.with(presenter.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", reply.replyToPubkey)
                    .forward()
            }
        }
        return Unit
    }
}
