/*
 * Dispatches every click, long click and adapter-setup callback of the moments details list
 * through one function object whose actionId picks the branch. Action 8 expects the BindingAdapter
 * as p1: it registers a layout provider for each model type, attaches MomentsItemBinder, then
 * wires view ids to new instances of this same class carrying ids 0 to 7 and 9 to 15. The other
 * actions expect a BindingViewHolder as p1, read its bound model, and then route to another
 * screen, open a popup, menu or preview, or call into context.activity. No branch reads p2.
 */
package app.moments.ui

import android.widget.TextView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.moments.model.MomentsArticleData
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsVideoData
import com.belvivia.moss.moments.ui.moments.details.MomentsDetailsViewModel
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.util.NetworkUtils
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig
import app.chat.menu.MessageMenuPopup
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

/**
 * context supplies the activity, the user and previewImages. actionId is fixed at construction, so
 * every registered listener is its own instance with one behaviour.
 */
class MomentsDetailsClickHandler(
    private val context: MomentsDetailsDiffer,
    private val actionId: Int
) : (Any, Any) -> Unit {
    /**
     * p1 is cast without checks, so each id must be registered only where the library passes the
     * matching object: the adapter for 8 and a view holder for all the others. A mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (actionId) {
            // Long click on a reply's text shows MessageMenuPopup with the reply content, anchored
            // to the reply text view and given a background color resource.
            0 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsRealReplyData>()
                MessageMenuPopup.show(
                    context.activity,
                    model.content,
                    holder.findView<TextView>(R.id.tv_moments_details_reply_content),
                    R.color.bg_color_component_active
                )
            }

            // Tap on a post author's name or avatar opens the contact profile route keyed by the
            // post's pubkey. Case 11 does the same for a reply author.
            1 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsUserData>()
                Router.with(context.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", model.pubkey)
                    .forward()
            }

            // Tap on the comment button opens the activity's options menu for this post, anchored
            // to the whole row, with the three trailing arguments left null.
            2 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsOptionData>()
                context.activity.showOptionsMenu(
                    holder.itemView,
                    model.postId,
                    null,
                    null,
                    null
                )
            }

            // Tap on a reply row passes the current user and the reply to
            // MomentsUtil.showReplyMenu. ClickCallback is built with this context, the holder, the
            // reply and 0, so whatever it does acts on this same row.
            3 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsRealReplyData>()
                MomentsUtil.showReplyMenu(
                    context.user, model, context.activity,
                    ClickCallback(
                        context,
                        holder,
                        model,
                        0
                    )
                )
            }

            // Video tap wraps the single video model in a one-element list and opens the preview
            // at index 0. Both false flags are passed through as given.
            4 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val mediaPreviewData = holder.getModel<MomentsVideoData>()
                MediaPreviewLauncher.launch(
                    context.activity, 0, false,
                    MomentsUtil.toPreviewList(listOf(mediaPreviewData)), false
                )
            }

            5 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val mediaPreviewData = holder.getModel<MomentsImageData>()
                // The preview opens only once the image has loaded, so taps on an image that is
                // still loading or has failed do nothing.
                if (mediaPreviewData.isLoadSuccess) {
                    MediaPreviewLauncher.launchSimple(
                        context.activity,
                        MomentsUtil.toPreviewList(listOf(mediaPreviewData))
                    )
                }
            }

            // Cases 6, 7 and 9 share previewImages and differ only in the start index: the first
            // image gives 0, the second 1 and the third 2, matching the three image view ids wired
            // in case 8.
            6 -> {
                context.previewImages((p1 as BindingAdapter.BindingViewHolder).getModel<MomentsMultipleImagesData>(), 0)
            }

            7 -> {
                context.previewImages((p1 as BindingAdapter.BindingViewHolder).getModel<MomentsMultipleImagesData>(), 1)
            }

            8 -> {
                // Here p1 is the adapter, not a holder. Each model type gets exactly one layout
                // provider, and whether the type is a Java interface decides which one, so only
                // one of each pair is ever used for a given type.
                val adapter = p1 as BindingAdapter
                // Interface model types go to the interface pool, classes to the type pool
                if (Modifier.isInterface(MomentsUserData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsUserData>()] = MomentsUserLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsUserData>()] = MomentsUserLayoutSelector(2)
                }
                if (Modifier.isInterface(MomentsContentData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsContentData>()] = MomentsDetailsContentLayoutSelector(2)
                } else {
                    adapter.typePool[typeOf<MomentsContentData>()] = MomentsDetailsContentStateLayoutSelector(2)
                }
                if (Modifier.isInterface(MomentsVideoData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsVideoData>()] = MomentsVideoLayoutSelector(2)
                } else {
                    adapter.typePool[typeOf<MomentsVideoData>()] = MomentsVideoDefaultBinder(2)
                }
                if (Modifier.isInterface(MomentsImageData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsImageData>()] = MomentsImageInterfaceBinder(2)
                } else {
                    adapter.typePool[typeOf<MomentsImageData>()] = MomentsSingleImageLayout(2)
                }
                if (Modifier.isInterface(MomentsMultipleImagesData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsMultipleImagesData>()] = MomentsMultipleImageCellLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsMultipleImagesData>()] = MomentsMultipleImageItemLayout(2)
                }
                if (Modifier.isInterface(MomentsArticleData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsArticleData>()] = MomentsArticleItemLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsArticleData>()] = MomentsArticleTypeLayout(2)
                }
                if (Modifier.isInterface(MomentsOptionData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsOptionData>()] = MomentsOptionInterfaceLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsOptionData>()] = MomentsOptionTypeLayout(2)
                }
                if (Modifier.isInterface(MomentsLikesData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsLikesData>()] = MomentsDetailsLikesInterfaceLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsLikesData>()] = MomentsDetailsLikesTypeLayout(2)
                }
                if (Modifier.isInterface(MomentsRealReplyData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsRealReplyData>()] = MomentsDetailsCommentInterfaceLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsRealReplyData>()] = MomentsDetailsCommentTypeLayout(2)
                }
                if (Modifier.isInterface(MomentsDivider::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsDivider>()] = MomentsDividerInterfaceLayout(2)
                } else {
                    adapter.typePool[typeOf<MomentsDivider>()] = MomentsDividerItemLayout(2)
                }
                // Binding is attached before the listeners. Each listener below is a new instance
                // of this class, and its id selects a branch of this when.
                adapter.onBind(MomentsItemBinder(context))
                // A long click on the post text carries id 15, which has no case of its own and
                // falls into else.
                adapter.onLongClick(
                    R.id.tv_moments_details_content,
                    block = MomentsDetailsClickHandler(
                        context,
                        15
                    )
                )
                adapter.onLongClick(
                    R.id.tv_moments_details_reply_content,
                    block = MomentsDetailsClickHandler(
                        context,
                        0
                    )
                )
                // The name and the avatar share one listener, so tapping either opens the same
                // profile.
                adapter.onClick(
                    *intArrayOf(
                        R.id.tv_moments_name,
                        R.id.iv_moments_avatar
                    ),
                    block = MomentsDetailsClickHandler(
                        context,
                        1
                    )
                )
                adapter.onClick(
                    R.id.ll_moments_comment,
                    block = MomentsDetailsClickHandler(
                        context,
                        2
                    )
                )
                adapter.onClick(
                    R.id.root_moments_details_comment,
                    block = MomentsDetailsClickHandler(
                        context, 3
                    )
                )
                adapter.onClick(R.id.iv_moments_video, block = MomentsDetailsClickHandler(context, 4))
                adapter.onClick(R.id.iv_moments_single_image, block = MomentsDetailsClickHandler(context, 5))
                adapter.onClick(R.id.iv_moments_image_first, block = MomentsDetailsClickHandler(context, 6))
                adapter.onClick(R.id.iv_moments_image_second, block = MomentsDetailsClickHandler(context, 7))
                // The third image uses id 9 because 8 is taken by this setup branch. Case 9 calls
                // previewImages with index 2.
                adapter.onClick(R.id.iv_moments_image_third, block = MomentsDetailsClickHandler(context, 9))
                // The likes area maps to case 10, which either likes or unlikes the post depending
                // on the option row's isLiked.
                adapter.onClick(
                    R.id.ll_moments_likes,
                    block = MomentsDetailsClickHandler(
                        context,
                        10
                    )
                )
                adapter.onClick(
                    *intArrayOf(
                        R.id.tv_moments_details_reply_name,
                        R.id.iv_moments_details_reply_avatar
                    ),
                    block = MomentsDetailsClickHandler(
                        context,
                        11
                    )
                )
                adapter.onClick(
                    R.id.ll_moments_delete,
                    block = MomentsDetailsClickHandler(
                        context,
                        12
                    )
                )
                adapter.onClick(
                    R.id.office_account_content,
                    block = MomentsDetailsClickHandler(
                        context,
                        13
                    )
                )
                adapter.onClick(
                    R.id.tv_office_account_name,
                    block = MomentsDetailsClickHandler(
                        context,
                        14
                    )
                )
            }

            9 -> {
                context.previewImages((p1 as BindingAdapter.BindingViewHolder).getModel<MomentsMultipleImagesData>(), 2)
            }

            // Like toggle: with no network connection it shows a toast and returns before reading
            // the holder or its model.
            10 -> {

                val activity = context.activity
                if (!NetworkUtils.checkNetworkConnected()) {
                    com.hjq.toast.Toaster.show(R.string.toast_network_error)
                    return
                }
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsOptionData>()
                // Unliking looks up the MomentsLikesData row with the same postId, then the entry
                // in it whose likeId matches, and passes that entry's author pubkey and likeId to
                // deleteLike. If the adapter has no models, or either lookup finds nothing, no
                // request is sent.
                if (model.isLiked) {
                    // cancel like
                    val models = holder.adapter.models
                    if (models == null) {
                        return
                    }
                    val data = models.filterIsInstance<MomentsLikesData>()
                        .firstOrNull { it.postId == model.postId }
                        ?.likes
                        ?.firstOrNull { it.likeId == model.likeId }
                    if (data != null) {
                        activity.deleteLike(data.authorPubkey, data.likeId)
                    }
                } else {
                    // Liking sends a reaction through the details view model with the code 3003
                    // and three nulls. The cast assumes the activity's viewModel is a
                    // MomentsDetailsViewModel.
                    val postId = model.postId
                    if (!NetworkUtils.checkNetworkConnected()) {
                        com.hjq.toast.Toaster.show(R.string.toast_network_error)
                    } else {
                        (activity.viewModel as MomentsDetailsViewModel)
                            .sendReaction(activity, postId, 3003, null, null, null)
                    }
                }
            }

            11 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsRealReplyData>()
                Router.with(context.activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", model.authorPubkey)
                    .forward()
            }

            // Delete post: a null models list counts as false through == true. When any model is a
            // MomentsPostStateData with the same postId, the dialog shows the failed-post message
            // instead of the plain confirmation.
            12 -> {

                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsOptionData>()
                val models = holder.adapter.models
                val isDeletePostFailed =
                    models?.any { it is MomentsPostStateData && it.postId == model.postId } == true
                // The listener is bound to the activity lifecycle and set before the dialog is
                // shown, so the dialog's result under alert_dialog_request_key reaches
                // MomentsDeletePostListener. Registering again under the same key replaces the
                // earlier listener, which keeps the model current for each delete tap.
                val fm = context.activity.supportFragmentManager
                fm.setFragmentResultListener(
                    "alert_dialog_request_key",
                    context.activity,
                    MomentsDeletePostListener(context, model)
                )
                // The arguments are the message, no title, the cancel and delete labels, an error
                // color resource, and true.
                val dialog = AlertDialogFragment.newInstance(
                    if (isDeletePostFailed) {
                        R.string.moments_detail_delete_failed_post_popup_content
                    } else {
                        R.string.moments_delete_post_dialog_confirm_content
                    },
                    null,
                    R.string.universal_cancel_button,
                    R.string.universal_delete,
                    R.color.error_6,
                    true
                )
                dialog.show(context.activity.supportFragmentManager, "AlertDialogFragment")
            }

            // Article body tap opens the office-account web route with a URL built from the base
            // URL and articleId. For example, id 42 gives the base URL plus
            // /official-account/messages/article/?id=42.
            13 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsArticleData>()
                Router.with(context.activity)
                    .host("office_account")
                    .path("/")
                    .putString("url", AppConfig.getBaseUrl() + "/official-account/messages/article/?id=${model.articleId}")
                    .forward()
            }

            // Account name tap uses the same route, with the account home page for accountId as
            // the url.
            14 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsArticleData>()
                Router.with(context.activity)
                    .host("office_account")
                    .path("/")
                    .putString("url", AppConfig.getBaseUrl() + "/official-account/account-home/?id=${model.accountId}")
                    .forward()
            }

            else -> {
                // Reached by id 15, the long click on the post text. It shows the message menu for
                // the post content anchored to its text view, passing null where case 0 passes a
                // color.
                val holder = p1 as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MomentsContentData>()
                MessageMenuPopup.show(
                    context.activity,
                    model.content,
                    holder.findView<TextView>(R.id.tv_moments_details_content),
                    null
                )
            }
        }
    }
}
