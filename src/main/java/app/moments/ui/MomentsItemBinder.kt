/*
 * Binds one list row at a time: the binding adapter calls invoke, which switches on the row's
 * model type and writes into whichever views the row's layout has. The same model types are bound
 * into both square and details layouts, so every view is looked up as nullable and simply skipped
 * when the layout lacks it. Names and avatars go through nameOf and pictureOf, which prefer the
 * model's own values, then the signed-in user, then the contacts. Likes and comments get tappable
 * name spans only when a controller is set, and every comment tap ends in onReplyClick.
 */
package app.moments.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.repo.flow.ContactRepo
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.moments.model.MomentsArticleData
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsInteractiveHint
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMoreComment
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsNoData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsSquareEmptyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsVideoData
import com.belvivia.moss.moments.ui.moments.fragment.DeleteMomentsReplyFragment
import com.belvivia.moss.moments.ui.moments.fragment.show
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.TimeUtils
import com.drake.brv.BindingAdapter
import com.mobile.android.R
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Fills the rows of the moments square ([controller] set) and of the details page ([differ]
 * set): names and avatars from the contacts, times, texts, media, the like state, the names of
 * the likers and the comments. A tap on a comment answers it, or deletes it when it is one's own.
 */
class MomentsItemBinder private constructor(
    private val activity: AppCompatActivity,
    private val user: User,
    private val controller: MomentsSquareController?,
    private val differ: MomentsDetailsDiffer?,
) : (BindingAdapter.BindingViewHolder) -> Unit {

    /**
     * Used by the square; leaving differ null means names become tappable spans and a comment tap
     * opens the post menu.
     */
    constructor(controller: MomentsSquareController) : this(controller.activity, controller.user, controller, null)

    /**
     * Used by the details page; leaving controller null means no name spans are added and a
     * comment tap starts a reply.
     */
    constructor(differ: MomentsDetailsDiffer) : this(differ.activity, differ.user, null, differ)

    /**
     * A model type not listed below leaves the row untouched, and so does a model whose views are
     * all absent from the layout.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val view = holder.itemView
        when (val model = holder.getModel<Any?>()) {
            is MomentsSquareHeaderData -> {
                // A header without a name falls back to the contact name, one's own name, or the
                // first eight characters of the key.
                view.text(R.id.tv_moments_header_name, model.name ?: nameOf(model.pubkey, null))
                view.findViewById<ImageView>(R.id.iv_moments_header_avatar)?.loadImage(model.pubkey, model.avatar)
                // An empty background address loads nothing, so the layout's own background stays.
                if (model.momentsBackgroundUrl.isNotEmpty()) {
                    view.findViewById<ImageView>(R.id.moments_list_top_bg)?.loadImage(null, media(model.momentsBackgroundUrl), radius = 0f)
                }
            }

            is MomentsUserData -> {
                // The post time is kept as the row view's tag.
                view.tag = model.createdAt
                view.text(R.id.tv_moments_name, model.name ?: nameOf(model.pubkey, null))
                view.text(R.id.tv_moments_time, TimeUtils.getMomentsPostTime(model.createdAt))
                // A missing avatar falls back to the picture of the user or the contact with that
                // key.
                view.findViewById<ImageView>(R.id.iv_moments_avatar)?.loadImage(model.pubkey, model.avatar ?: pictureOf(model.pubkey))
            }

            is MomentsContentData -> {
                // The square layout has tv_moments_content and the details layout has
                // tv_moments_details_content; whichever exists gets the text.
                val content = view.findViewById<TextView>(R.id.tv_moments_content) ?: view.findViewById(R.id.tv_moments_details_content)
                content?.text = model.content
                // Collapsing applies only to the square's content view; the details text is always
                // shown in full.
                view.findViewById<TextView>(R.id.tv_moments_content)?.let { text ->
                    text.maxLines = if (model.isExpanded) Int.MAX_VALUE else 10
                    // The toggle appears when the text exceeds 300 characters or has at least 10
                    // line breaks; for example, 120 characters over 11 lines qualifies.
                    val long = model.content.length > 300 || model.content.count { it == '\n' } >= 10
                    // The toggle's label follows the expanded state: collapse while expanded, full
                    // text while limited to 10 lines.
                    view.findViewById<TextView>(R.id.tv_moments_content_collapsed)?.apply {
                        visibility = if (long) View.VISIBLE else View.GONE
                        setText(if (model.isExpanded) R.string.moments_feed_post_collapse else R.string.moments_feed_post_full_text)
                    }
                }
            }

            is MomentsImageData -> view.findViewById<ImageView>(R.id.iv_moments_single_image)?.loadImage(null, media(model.url), radius = 0f)

            is MomentsVideoData -> view.findViewById<ImageView>(R.id.iv_moments_video)?.loadImage(null, media(model.cover ?: model.url), radius = 0f)

            is MomentsMultipleImagesData -> {
                // Only the first three media are shown; an empty slot turns INVISIBLE rather than
                // GONE so the row keeps its width. With two media, the third slot is hidden.
                listOf(R.id.iv_moments_image_first, R.id.iv_moments_image_second, R.id.iv_moments_image_third).forEachIndexed { index, id ->
                    val image = view.findViewById<ImageView>(id) ?: return@forEachIndexed
                    val item = model.medias.getOrNull(index)
                    image.visibility = if (item == null) View.INVISIBLE else View.VISIBLE
                    if (item != null) image.loadImage(null, media(item.url), radius = 0f)
                }
            }

            is MomentsArticleData -> {
                view.text(R.id.tv_moments_article_title, model.title.orEmpty())
                view.text(R.id.tv_office_account_name, model.accountName.orEmpty())
            }

            is MomentsOptionData -> {
                view.text(R.id.tv_moments_option_time, TimeUtils.getMomentsPostTime(model.createdAt))
                // The delete button appears only on one's own post.
                view.findViewById<View>(R.id.ll_moments_delete)?.visibility = if (model.isSelf) View.VISIBLE else View.GONE
                // The button offers unlike when the post is already liked, and like otherwise.
                view.findViewById<TextView>(R.id.tv_moments_like)
                    ?.setText(if (model.isLiked) R.string.moments_feed_post_unlike else R.string.moments_feed_post_like)
            }

            is MomentsLikesData -> bindLikes(view, model)

            is MomentsRealReplyData -> bindReply(view, model)

            is MomentsMoreComment -> view.text(R.id.tv_more_comment, model.text)

            is MomentsDivider -> view.layoutParams = (view.layoutParams ?: RecyclerView.LayoutParams(-1, 0)).apply {
                // The divider height is in dp and converted to pixels: 8 at density 2.75 gives 22
                // px. A row without layout params gets full width before the height is set.
                height = (model.divider * view.resources.displayMetrics.density).toInt()
            }

            is MomentsPostStateData -> {
                // Any status other than FAILED counts as still sending.
                val failed = model.status == TaskStatus.FAILED.status
                view.text(R.id.tv_post_state, getStr(if (failed) R.string.moments_feed_post_send_failed else R.string.moments_feed_post_sending))
                // The retry icon shows only for a failed post.
                view.findViewById<View>(R.id.iv_post_state)?.visibility = if (failed) View.VISIBLE else View.GONE
            }

            is MomentsSquareEmptyData -> view.text(R.id.tv_moments_empty, model.text)

            is MomentsNoData -> view.text(R.id.tv_moments_no_data, model.text.ifEmpty { getStr(R.string.moments_no_more) })

            is MomentsInteractiveHint -> {
                view.text(R.id.moments_item_interactive_count, getStr(R.string.moments_interactions_new_count, model.count))
                view.findViewById<ImageView>(R.id.moments_item_interactive_avatar)?.loadImage(model.pubkey, model.avatar)
            }
        }
    }

    /**
     * Fills a like row in one of two ways: the details layout shows an avatar list, the square
     * layout a line of names.
     */
    private fun bindLikes(view: View, model: MomentsLikesData) {
        // The divider under the likes shows only when comments follow.
        view.findViewById<View>(R.id.likes_divider)?.visibility = if (model.hasComments) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.rv_moments_details_likes)?.let { list ->
            val adapter = list.adapter as? BindingAdapter ?: FlexboxListSetup(list, activity).adapter
            // The likes are copied into a new list before being handed to the adapter.
            adapter.models = model.likes.toList()
            // Returning here keeps the details row from also running the name-line path below.
            return
        }
        // A layout with neither the list nor the text view gets nothing.
        val text = view.findViewById<TextView>(R.id.tv_moments_likes) ?: return
        val controller = controller
        val names = SpannableStringBuilder()
        val likes = ArrayList<Any>(model.likes)
        // True when the post counts more likes than the model holds, e.g. likesCount 25 with 20
        // likes loaded.
        val openPost = Ref.BooleanRef().apply { element = model.likesCount > model.likes.size }
        // Names are joined with ", " and each span covers exactly one name: "Ann, Bob" spans 0–3
        // for Ann and 5–8 for Bob.
        model.likes.forEachIndexed { index, like ->
            if (index > 0) names.append(", ")
            val start = names.length
            names.append(like.authorName ?: nameOf(like.authorPubkey, null))
            if (controller != null) {
                names.setSpan(UserLinkSpan(index, likes, likes, openPost, controller, model.postId), start, names.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text.text = names
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Fills a comment row: the square shows a single line of text, the details page shows name,
     * content, time and avatar in separate views.
     */
    private fun bindReply(view: View, reply: MomentsRealReplyData) {
        val author = reply.authorName ?: nameOf(reply.authorPubkey, null)
        // replyTo is null for a comment on the post itself and set for an answer to another
        // comment.
        val replyTo = reply.replyToPubkey?.let { reply.replyToName ?: nameOf(it, null) }
        view.findViewById<TextView>(R.id.tv_moments_comment)?.let { text ->
            val line = SpannableStringBuilder(
                if (replyTo == null) {
                    getStr(R.string.moments_feed_reply, author, reply.content)
                } else {
                    getStr(R.string.moments_feed_reply_to, author, replyTo, reply.content)
                }
            )
            // The names open their profiles (MomentsCommentActions 1 and 2).
            controller?.let { controller ->
                val color = androidx.core.content.ContextCompat.getColor(activity, R.color.text_color_moments)
                // The author span runs from index 0, so it relies on the formatted string starting
                // with the author's name; the end is clamped to the line length.
                line.setSpan(ActionSpan(color, MomentsCommentActions(controller, reply, 1)), 0, author.length.coerceAtMost(line.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (replyTo != null) {
                    // The search starts after the author so that, when author and target share a
                    // name, the target span lands on the second occurrence. If the name is not
                    // found, no span is added.
                    val start = line.indexOf(replyTo, author.length)
                    if (start >= 0) line.setSpan(ActionSpan(color, MomentsCommentActions(controller, reply, 2)), start, start + replyTo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The movement method is set only when spans were added, that is, in the square.
                text.movementMethod = LinkMovementMethod.getInstance()
            }
            text.text = line
            // Both the row and the text route taps to onReplyClick; the author name is passed
            // along for the post menu.
            view.setOnClickListener { onReplyClick(it, reply, author) }
            (text as? com.belvivia.moss.moments.widget.MomentsReplyTextView)?.let { replyText ->
                replyText.setOnClickListener { onReplyClick(it, reply, author) }
                // The custom reply view also reports taps on the text that fall outside any span.
                replyText.onEmptyClick = { onReplyClick(replyText, reply, author) }
            }
        }
        // The details page shows an answer as "author > target".
        view.text(R.id.tv_moments_details_reply_name, if (replyTo == null) author else "$author > $replyTo")
        view.text(R.id.tv_moments_details_reply_content, reply.content)
        view.text(R.id.tv_moments_details_reply_time, TimeUtils.getMomentsPostTime(reply.createdAt))
        view.findViewById<ImageView>(R.id.iv_moments_details_reply_avatar)?.loadImage(reply.authorPubkey, reply.authorAvatar ?: pictureOf(reply.authorPubkey))
    }

    /** One's own comment is deleted (after DeleteMomentsReplyFragment asks); another one is answered. */
    private fun onReplyClick(view: View, reply: MomentsRealReplyData, author: String) {
        // Comparing by key: one's own comment opens the delete dialog, anyone else's is answered.
        if (reply.authorPubkey == user.pubkey) {
            DeleteMomentsReplyFragment.show(activity, reply.postId, reply.authorPubkey, reply.replyId)
        } else {
            // Only one of controller and differ is set, so exactly one of these two calls runs:
            // the square opens the post menu anchored at the tapped view, the details page starts
            // a reply.
            controller?.activity?.showPostMenu(view, reply.postId, reply.replyId, reply.authorPubkey, author)
            differ?.activity?.replyTo(reply)
        }
    }

    /** A name in a comment that runs [action] when tapped, in the colour of names. */
    private class ActionSpan(private val color: Int, private val action: () -> Any?) : android.text.style.ClickableSpan() {
        /**
         * Runs the stored action and ignores its result.
         */
        override fun onClick(widget: View) {
            action()
        }

        /**
         * Draws the name in the given colour without the underline ClickableSpan adds by default.
         */
        override fun updateDrawState(ds: android.text.TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /** The name shown for [pubkey]: the contact's, one's own, or the start of the key. */
    private fun nameOf(pubkey: String, fallback: String?): String =
        if (pubkey == user.pubkey) user.showName
        else ContactRepo.instance.getContactItem(pubkey)?.showName?.takeIf { it.isNotEmpty() } ?: fallback ?: pubkey.take(8)

    /**
     * Returns null when the key belongs neither to the user nor to a known contact; loadImage then
     * gets only the key.
     */
    private fun pictureOf(pubkey: String): String? =
        if (pubkey == user.pubkey) user.picture else ContactRepo.instance.getContactItem(pubkey)?.picture

    /** A media address as the image loader takes it: a local file while a post is sending. */
    private fun media(url: String): Any = if (url.startsWith("/")) File(url) else url

    /**
     * A missing view is ignored, which lets one binder serve layouts with different sets of views.
     */
    private fun View.text(id: Int, value: CharSequence) {
        findViewById<TextView>(id)?.text = value
    }
}
