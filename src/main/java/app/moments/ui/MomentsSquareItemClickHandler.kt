/*
 * Dispatches clicks on moments feed rows, with the action chosen by the kind fixed at
 * construction. The clicked row arrives as a BRV view holder plus a position. Each branch reads
 * the row's model and then does one of three things: it calls back into the controller (post
 * details, image preview, deletion, hint removal), opens a screen or popup on the controller's
 * activity, or routes to a profile or official-account page. The post menu, delete and like
 * branches scan the adapter's models for a MomentsPostStateData with the same postId, which marks
 * a post that failed to publish, and handle that post differently.
 */
package app.moments.ui

import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import com.drake.brv.BindingAdapter
import app.R
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.moments.model.MomentsArticleData
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMoreComment
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsVideoData
import com.belvivia.moss.moments.ui.moments.interactive.MomentsInteractiveActivity
import com.belvivia.moss.moments.util.toPreviewList
import com.belvivia.moss.sdk.util.NetworkUtils
import com.xiaojinzi.component.impl.Router
import app.chat.menu.MessageMenuPopup
import activitytracker.AppConfig

/**
 * Each instance is bound to one kind of row, and that kind must match the row's model type,
 * because each branch reads the model as one specific class.
 */
class MomentsSquareItemClickHandler(
    val presenter: MomentsSquareController,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * p1 must be a BindingViewHolder and p2 an Int, or the casts throw ClassCastException; no
     * branch uses the position beyond that cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 open details for the post behind a text row or a multi-image row.
            0 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                presenter.openPostDetails(it.getModel<MomentsContentData>().postId)
            }
            1 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                presenter.openPostDetails(it.getModel<MomentsMultipleImagesData>().postId)
            }
            2 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val data = it.getModel<MomentsOptionData>()
                // Posts that failed to publish get no menu
                val existsFailedPost = it.adapter.models?.any { item ->
                    item is MomentsPostStateData && item.postId == data.postId
                } == true
                // When the adapter has no models, the comparison with true gives false, so the
                // menu is still shown.
                if (!existsFailedPost) {
                    presenter.activity.showPostMenu(it.itemView, data.postId, null, null, null)
                }
            }
            // Shows the text menu for the post body, anchored to its content view, with no color
            // argument (kind 9 passes one).
            3 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val data = it.getModel<MomentsContentData>()
                MessageMenuPopup.show(presenter.activity, data.content, it.findView<TextView>(R.id.tv_moments_content), null)
            }
            5 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val data = it.getModel<MomentsOptionData>()
                // The result stays a nullable Boolean; null, meaning the adapter has no models, is
                // treated like false both for the dialog title and for the choice of delete call.
                val isFailedPost = it.adapter.models?.any { item ->
                    item is MomentsPostStateData && item.postId == data.postId
                }
                val activity = presenter.activity
                // The listener is registered before the dialog is shown, so its answer is caught.
                // It is tied to the activity's lifecycle, and a later registration under the same
                // key replaces this one, so only the most recently clicked post gets deleted.
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    activity,
                    FragmentResultListener { _, bundle ->
                        val result = bundle.getBoolean(AlertDialogFragment.IS_POSITIVE_KEY)
                        // Only a positive answer deletes; a failed post goes through
                        // deleteFailedPost and a published one through deletePost.
                        if (result) {
                            if (isFailedPost == true) {
                                presenter.deleteFailedPost(data.postId)
                            } else {
                                presenter.deletePost(data.postId)
                            }
                        }
                    },
                )
                // The title text depends on whether the post failed to publish, and the dialog has
                // no message body.
                val dialog = AlertDialogFragment.newInstance(
                    title = if (isFailedPost == true) R.string.moments_detail_delete_failed_post_popup_content else R.string.moments_delete_post_dialog_confirm_content,
                    message = null,
                    negativeButtonText = R.string.universal_cancel_button,
                    positiveButtonText = R.string.universal_delete,
                    positiveButtonTextColor = R.color.error_6,
                    isTransparentStatusBar = true,
                )
                dialog.show(activity.supportFragmentManager, "AlertDialogFragment")
            }
            // Opens the interactive screen first and then asks the controller to drop the hint
            // row, so the hint disappears once it is tapped.
            6 -> {
                p1 as BindingAdapter.BindingViewHolder
                p2 as Int

                val activity = presenter.activity
                val builder = ActivityIntents.Builder()
                builder.setClass(activity, MomentsInteractiveActivity::class.java)
                activity.startActivity(builder.intent)
                presenter.removeInteractiveHint(activity)
            }
            // Kinds 10 and 11 open the contact profile for the pubkey of a header row or a user
            // row.
            10 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val model = it.getModel<MomentsSquareHeaderData>()
                Router.with(presenter.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", model.pubkey)
                    .forward()
            }
            11 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val model = it.getModel<MomentsUserData>()
                Router.with(presenter.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", model.pubkey)
                    .forward()
            }
            12 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                // Only content and more-comment models open details; a click on a row with any
                // other model type does nothing.
                when (val data = it.getModel<Any?>()) {
                    is MomentsContentData -> presenter.openPostDetails(data.postId)
                    is MomentsMoreComment -> presenter.openPostDetails(data.postId)
                }
            }
            13 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val model = it.getModel<MomentsVideoData>()
                // Previews the single video at index 0 of a one-item list; the boolean flags are
                // passed as given.
                MediaPreviewLauncher.launch(
                    presenter.activity,
                    0,
                    false,
                    listOf(model).toPreviewList(),
                    false,
                )
            }
            14 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val image = it.getModel<MomentsImageData>()
                // Images that have not finished loading ignore the click.
                if (image.isLoadSuccess) {
                    MediaPreviewLauncher.launchSimple(
                        presenter.activity,
                        listOf(image).toPreviewList(),
                    )
                }
            }
            // Kinds 15, 16 and 17 differ only in the image index they pass to previewImage: 0, 1
            // or 2 of the same multi-image model.
            15 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                presenter.previewImage(it.getModel<MomentsMultipleImagesData>(), 0)
            }
            16 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                presenter.previewImage(it.getModel<MomentsMultipleImagesData>(), 1)
            }
            17 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                presenter.previewImage(it.getModel<MomentsMultipleImagesData>(), 2)
            }
            // Kind 18 opens post details from a user row, while kind 11 opens the profile for the
            // same model type.
            18 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val post = it.getModel<MomentsUserData>()
                presenter.openPostDetails(post.postId)
            }
            // The page URL appends the account id to the configured base URL; for accountId 42 it
            // ends in /official-account/account-home/?id=42.
            8 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val articleData = it.getModel<MomentsArticleData>()
                Router.with(presenter.activity)
                    .host("office_account")
                    .path("/")
                    .putString("url", "${AppConfig.baseUrl()}/official-account/account-home/?id=${articleData.accountId}")
                    .forward()
            }
            // Same text menu as kind 3, but for a reply, anchored to the comment view and passing
            // a color resource.
            9 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val data = it.getModel<MomentsRealReplyData>()
                MessageMenuPopup.show(presenter.activity, data.content, it.findView<TextView>(R.id.tv_moments_comment), R.color.bg_color_component_active)
            }
            // Like kind 8, but it opens the article page using the articleId.
            7 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val articleData = it.getModel<MomentsArticleData>()
                Router.with(presenter.activity)
                    .host("office_account")
                    .path("/")
                    .putString("url", "${AppConfig.baseUrl()}/official-account/messages/article/?id=${articleData.articleId}")
                    .forward()
            }
            19 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val video = it.getModel<MomentsVideoData>()

                // A null postId becomes an empty string before opening details.
                presenter.openPostDetails(video.postId ?: "")
            }
            4 -> {
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                // Without a connection only a toast is shown, and the row's model is never read.
                if (!NetworkUtils.checkNetworkConnected()) {
                    com.hjq.toast.Toaster.show(R.string.toast_network_error)
                } else {
                    val data = it.getModel<MomentsOptionData>()
                    // A post that failed to publish ignores like clicks entirely.
                    val existsFailedPost = it.adapter.models?.any { item ->
                        item is MomentsPostStateData && item.postId == data.postId
                    } == true
                    if (!existsFailedPost) {
                        // A liked post gets its like removed, otherwise it is liked
                        if (data.isLiked) {
                            // Finds the likes row for this post, then the like whose likeId
                            // matches the option row's. If either lookup misses, nothing is sent;
                            // otherwise the like's own postId and authorPubkey go to
                            // deletePostLike.
                            it.adapter.models?.filterIsInstance<MomentsLikesData>()
                                ?.find { l -> l.postId == data.postId }?.likes?.find { l -> l.likeId == data.likeId }
                                ?.let { like ->
                                    presenter.activity.viewModel.deletePostLike(
                                        postId = like.postId,
                                        authorPubkey = like.authorPubkey,
                                        interactionId = like.likeId,
                                        isLike = true,
                                    )
                                }
                        } else {
                            // The unliked case calls openPost on the activity's view model with
                            // this post id; postStyle 3003 and the null arguments are passed as
                            // given.
                            presenter.activity.viewModel.openPost(
                                context = presenter.activity,
                                postId = data.postId,
                                postStyle = 3003,
                                customSbMessageTitle = null,
                                imageData = null,
                                articleData = null,
                            )
                        }
                    }
                }
            }
            else -> {
                // Any kind not listed above, including negative values, reads the row as an image
                // and opens its post details, with a null postId sent as an empty string.
                val it = p1 as BindingAdapter.BindingViewHolder
                p2 as Int
                val imageData = it.getModel<MomentsImageData>()

                presenter.openPostDetails(imageData.postId ?: "")
            }
        }
        // Always returns Unit to fit the Any? return type of the function interface.
        return Unit
    }
}
