/*
 * Binds rows of the interactions page according to the model type. An interaction row takes its
 * author, name, avatar and time from the like when there is one and from the reply otherwise. Its
 * content line is a liked notice, an "answered" line, or the reply text.
 */
package app.moments.ui

import android.widget.ImageView
import android.widget.TextView
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.moments.model.InteractiveMoreItem
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import com.belvivia.moss.sdk.util.TimeUtils
import com.drake.brv.BindingAdapter
import com.mobile.android.R

/**
 * Fills the rows of the interactions page (set up by AdapterSetupLambda 12): who liked or
 * commented, the comment, when, and the post it was on; or the "view all" row.
 */
class RecyclerBinder(private val kind: Int) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val view = holder.itemView
        when (val model = holder.getModel<Any?>()) {
            is MomentsInteractiveItem -> {
                val like = model.likePost
                val reply = model.replyPost
                // A like takes precedence, so a model with both a like and a reply shows the
                // liker.
                val author = like?.authorPubkey ?: reply?.authorPubkey
                val name = like?.authorName ?: reply?.authorName
                // An empty or missing name falls back to the first eight characters of the key, or
                // to an empty string when there is no key.
                holder.findView<TextView>(R.id.interactive_item_name).text = name?.takeIf { it.isNotEmpty() } ?: author?.take(8).orEmpty()
                holder.findView<TextView>(R.id.interactive_item_content).text = when {
                    like != null -> view.context.getString(R.string.moments_interactions_liked)
                    // The answer format is filled with an empty author, and trimStart drops the
                    // leading space, so the line begins at the reply target.
                    reply?.replyToName != null -> view.context.getString(R.string.moments_feed_reply_to, "", reply.replyToName, reply.content.orEmpty()).trimStart()
                    else -> reply?.content.orEmpty()
                }
                holder.findView<TextView>(R.id.interactive_item_time).text =
                    TimeUtils.getMomentsPostTime(like?.createdAt ?: reply?.createdAt ?: 0L)
                // The post the interaction belongs to is shown as its text; a missing post leaves
                // the view empty.
                holder.findView<TextView>(R.id.interactive_item_post).text = model.rootPost?.content.orEmpty()
                holder.findView<ImageView>(R.id.interactive_item_avatar).loadImage(author, like?.authorAvatar ?: reply?.authorAvatar)
            }

            is InteractiveMoreItem -> holder.findView<TextView>(R.id.interactive_more_all).setText(model.title)
        }
    }
}
