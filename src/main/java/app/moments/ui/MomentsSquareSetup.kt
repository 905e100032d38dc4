/*
 * Configures a BRV binding adapter for the moments square list. It registers a layout chooser for
 * each of sixteen model types, one binder for every row, and click and long-click handlers keyed
 * by view id. Each model type goes to the interface pool when its class is an interface and to the
 * type pool otherwise, so one chooser is registered per type. Most clicks, and both long clicks,
 * go to the shared controller through one handler class whose integer argument selects the action.
 * The header background click instead builds a preview intent and sends it through the supplied
 * launcher.
 */
package app.moments.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.home.adapter.AdapterSetupLambda
import com.belvivia.moss.media_preview.AvatarPreviewActivity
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
import java.io.Serializable
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

/**
 * Holds the controller that the row binder and most click handlers receive, and the launcher that
 * carries the header preview intent so its result comes back to the launcher's registered
 * callback.
 */
class MomentsSquareSetup(
    val state: MomentsSquareController,
    val launcher: ActivityResultLauncher<Intent>,
) : (BindingAdapter, RecyclerView) -> Unit {
    /**
     * Only registers choosers, a binder and listeners on the adapter and binds nothing itself, so
     * it must run before rows are shown for these registrations to take effect.
     */
    override fun invoke(onCreate: BindingAdapter, rv: RecyclerView) {
        // Interface models go to the interface pool, all others to the type pool
        if (Modifier.isInterface(MomentsSquareHeaderData::class.java.modifiers)) {
            // Each chooser receives the row's model and position and returns the layout resource
            // id for that row.
            onCreate.interfacePool[typeOf<MomentsSquareHeaderData>()] = MomentsHeaderItemLayout(2)
        } else {
            // A constant chooser: every header row uses the same header layout, whatever its
            // position.
            onCreate.typePool[typeOf<MomentsSquareHeaderData>()] = { R.layout.recycler_item_moments_header }
        }

        if (Modifier.isInterface(MomentsUserData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsUserData>()] = MomentsUserLayoutSelectorAlt(2)
        } else {
            onCreate.typePool[typeOf<MomentsUserData>()] = MomentsUserLayout(2)
        }

        if (Modifier.isInterface(MomentsContentData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsContentData>()] = MomentsContentLayoutSelector(2)
        } else {
            onCreate.typePool[typeOf<MomentsContentData>()] = MomentsContentLayout(2)
        }

        if (Modifier.isInterface(MomentsImageData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsImageData>()] = MomentsSingleImageCellLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsImageData>()] = MomentsSingleImageCardLayout(2)
        }

        if (Modifier.isInterface(MomentsVideoData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsVideoData>()] = MomentsVideoLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsVideoData>()] = MomentsVideoCardLayout(2)
        }

        if (Modifier.isInterface(MomentsMultipleImagesData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsMultipleImagesData>()] = MomentsMultipleImageLayoutSelector(2)
        } else {
            onCreate.typePool[typeOf<MomentsMultipleImagesData>()] = MomentsMultipleImageLayout(2)
        }

        if (Modifier.isInterface(MomentsArticleData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsArticleData>()] = MomentsArticleLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsArticleData>()] = MomentsArticleCellLayout(2)
        }

        if (Modifier.isInterface(MomentsOptionData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsOptionData>()] = MomentsOptionLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsOptionData>()] = MomentsOptionCellLayout(2)
        }

        if (Modifier.isInterface(MomentsLikesData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsLikesData>()] = LikesLayoutBinder(2)
        } else {
            onCreate.typePool[typeOf<MomentsLikesData>()] = LikesLayoutBinderSecond(2)
        }

        if (Modifier.isInterface(MomentsRealReplyData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsRealReplyData>()] = MomentsCommentItemLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsRealReplyData>()] = MomentsCommentThreadLayout(2)
        }

        if (Modifier.isInterface(MomentsMoreComment::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsMoreComment>()] = MomentsMoreCommentLayoutA(2)
        } else {
            onCreate.typePool[typeOf<MomentsMoreComment>()] = MomentsMoreCommentLayoutB(2)
        }

        if (Modifier.isInterface(MomentsDivider::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsDivider>()] = MomentsDividerLayoutA(2)
        } else {
            onCreate.typePool[typeOf<MomentsDivider>()] = MomentsDividerLayoutB(2)
        }

        if (Modifier.isInterface(MomentsPostStateData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsPostStateData>()] = MomentsStateLayoutA(2)
        } else {
            onCreate.typePool[typeOf<MomentsPostStateData>()] = MomentsStateLayoutB(2)
        }

        if (Modifier.isInterface(MomentsSquareEmptyData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsSquareEmptyData>()] = MomentsEmptyLayoutA(2)
        } else {
            onCreate.typePool[typeOf<MomentsSquareEmptyData>()] = MomentsEmptyLayoutB(2)
        }

        if (Modifier.isInterface(MomentsInteractiveHint::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsInteractiveHint>()] = InteractiveHintLayout(2)
        } else {
            onCreate.typePool[typeOf<MomentsInteractiveHint>()] = MomentsInteractiveHintLayoutSelector(2)
        }

        if (Modifier.isInterface(MomentsNoData::class.java.modifiers)) {
            onCreate.interfacePool[typeOf<MomentsNoData>()] = MomentsEmptyLayoutSelector(2)
        } else {
            onCreate.typePool[typeOf<MomentsNoData>()] = MomentsEmptyStateLayoutSelector(2)
        }

        // The binder runs for every bound row, whatever its model type, and is handed the
        // controller.
        onCreate.onBind(MomentsItemBinder(state))

        // Long clicks use the same handler class as clicks and are told apart only by the integer.
        // tv_moments_content also gets a click with tag 12 below, so a tap and a long press on it
        // are dispatched with different tags.
        onCreate.onLongClick(R.id.tv_moments_content, block = MomentsItemClickHandler(state, 3))
        onCreate.onLongClick(R.id.tv_moments_comment, block = MomentsItemClickHandler(state, 9))

        // Opens the background image in the preview screen
        onCreate.onClick(R.id.moments_list_top_bg) {
            // Assumes the clicked row holds header data, since getModel casts the bound model to
            // that type and a row of any other type would fail here.
            val data = getModel<MomentsSquareHeaderData>()
            val backgroundFlag = AvatarPreviewActivity.DEFAULT_FLAG
            val activity = state.activity
            val momentsBackgroundUrl = data.momentsBackgroundUrl
            // True only when the header's pubkey equals the controller user's pubkey, for example
            // when someone views their own square.
            val isSelf = state.user.pubkey == data.pubkey
            // The builder targets the preview activity from the controller's activity, and its
            // intent is then filled with the extras below.
            val builder = ActivityIntents.Builder()
            builder.setTarget(activity, AvatarPreviewActivity::class.java)
            val intent = builder.intent
            intent.putExtra("url", momentsBackgroundUrl)
            // The casts select the Serializable overload of putExtra for both boolean flags.
            intent.putExtra("is_moments", true as Serializable)
            intent.putExtra("isSelf", isSelf as Serializable)
            // Launching through the launcher rather than starting the activity directly routes the
            // preview's result back to the launcher's callback.
            launcher.launch(intent)
        }

        // Passing several ids registers the same handler for each, so the header avatar and the
        // header name are dispatched with the same tag 10.
        onCreate.onClick(R.id.iv_moments_header_avatar, R.id.tv_moments_header_name,
            block = MomentsItemClickHandler(state, 10))
        onCreate.onClick(R.id.tv_moments_name, R.id.iv_moments_avatar, block = MomentsItemClickHandler(state, 11))
        // The collapsed-content text uses a separate setup lambda that does not receive the
        // controller. The cast fits it to the click block type that onClick expects.
        onCreate.onClick(R.id.tv_moments_content_collapsed, block = AdapterSetupLambda(16) as BindingAdapter.BindingViewHolder.(Int) -> Unit)
        // One handler with tag 12 covers both the content text and the more-comments link.
        onCreate.onClick(R.id.tv_moments_content, R.id.tv_more_comment, block = MomentsItemClickHandler(state, 12))
        onCreate.onClick(R.id.iv_moments_video, block = MomentsItemClickHandler(state, 13))
        onCreate.onClick(R.id.iv_moments_single_image, block = MomentsItemClickHandler(state, 14))
        onCreate.onClick(R.id.iv_moments_image_first, block = MomentsItemClickHandler(state, 15))
        onCreate.onClick(R.id.iv_moments_image_second, block = MomentsItemClickHandler(state, 16))
        onCreate.onClick(R.id.iv_moments_image_third, block = MomentsItemClickHandler(state, 17))
        // Like the collapsed-content click, the post-state root uses a setup lambda rather than
        // the controller-bound handler.
        onCreate.onClick(R.id.root_moments_state, block = AdapterSetupLambda(17) as BindingAdapter.BindingViewHolder.(Int) -> Unit)
        onCreate.onClick(R.id.root_moments_user, block = MomentsItemClickHandler(state, 18))
        onCreate.onClick(R.id.root_moments_video, block = MomentsItemClickHandler(state, 19))
        onCreate.onClick(R.id.root_moments_image, block = MomentsItemClickHandler(state, 20))
        // The tags do not follow the order of the ids. Tags 0, 1 and 2 go to views registered
        // late, and tag 3 was used for a long click above. Find a handler by its tag value, not by
        // where it appears, before changing or adding one.
        onCreate.onClick(R.id.root_moments_content, block = MomentsItemClickHandler(state, 0))
        onCreate.onClick(R.id.root_moments_multiple_image, block = MomentsItemClickHandler(state, 1))
        onCreate.onClick(R.id.ll_moments_comment, block = MomentsItemClickHandler(state, 2))
        onCreate.onClick(R.id.ll_moments_likes, block = MomentsItemClickHandler(state, 4))
        onCreate.onClick(R.id.ll_moments_delete, block = MomentsItemClickHandler(state, 5))
        onCreate.onClick(R.id.moments_item_interactive, block = MomentsItemClickHandler(state, 6))
        // The last two registrations use tags 7 and 8, which completes the run of tags from 0 to
        // 20 used by the handler class in this method.
        onCreate.onClick(R.id.office_account_content, block = MomentsItemClickHandler(state, 7))
        onCreate.onClick(R.id.tv_office_account_name, block = MomentsItemClickHandler(state, 8))
    }
}
