/*
 * Supplies the factory functions and callbacks the moments list setups use to register layouts and
 * bindings. Each picker function takes an arity and returns either a new picker of the class with
 * the same name, the shared selector object typed as an extension lambda on the model, or, for
 * aliases, the class that picks the same layout. The typealiases map the interface and type names
 * onto lettered or numbered layout classes. The callbacks at the end bind a liker's avatar,
 * forward row clicks, and carry out a comment-menu choice on the details page.
 */
package app.moments.ui

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.repo.flow.ContactRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.ui.moments.fragment.DeleteMomentsReplyFragment
import com.belvivia.moss.moments.ui.moments.fragment.show
import com.drake.brv.BindingAdapter
import com.mobile.android.R

/*
 * The moments lists register a layout picker per model, made with the arity of the lambda it
 * stands for; these name the pickers the setups call by the classes that pick the same layout.
 */

fun MomentsArticleCellLayout(arity: Int) = MomentsArticleCellLayout()
/**
 * Each call returns a new picker instance; no instance is shared between lists.
 */
fun MomentsArticleLayout(arity: Int) = MomentsArticleLayout()
fun MomentsContentLayout(arity: Int) = MomentsContentLayout()
fun MomentsMultipleImageCellLayout(arity: Int) = MomentsMultipleImageCellLayout()
fun MomentsMultipleImageLayout(arity: Int) = MomentsMultipleImageLayout()
fun MomentsOptionCellLayout(arity: Int) = MomentsOptionCellLayout()
fun MomentsOptionLayout(arity: Int) = MomentsOptionLayout()
fun MomentsSingleImageCardLayout(arity: Int) = MomentsSingleImageCardLayout()
fun MomentsSingleImageCellLayout(arity: Int) = MomentsSingleImageCellLayout()
fun MomentsSingleImageLayout(arity: Int) = MomentsSingleImageLayout()
fun MomentsVideoLayout(arity: Int) = MomentsVideoLayout()

/**
 * These return the shared selector objects themselves, typed as a lambda called on the model with
 * an Int and returning an Int.
 */
fun MomentsUserLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsUserLayoutSelector
fun MomentsUserLayoutSelectorAlt(arity: Int): Any.(Int) -> Int = MomentsUserLayoutSelectorAlt
fun MomentsDetailsContentLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsDetailsContentLayoutSelector
fun MomentsDetailsContentStateLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsDetailsContentStateLayoutSelector
fun MomentsVideoLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsVideoLayoutSelector
fun MomentsEmptyLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsEmptyLayoutSelector
fun MomentsEmptyStateLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsEmptyStateLayoutSelector
fun MomentsInteractiveHintLayoutSelector(arity: Int): Any.(Int) -> Int = MomentsInteractiveHintLayoutSelector

/**
 * Several names resolve to the same layout: both video names give MomentsVideoLayout, and the
 * image, content and multiple-image names give the cell or content picker.
 */
fun MomentsVideoDefaultBinder(arity: Int) = MomentsVideoLayout()
fun MomentsVideoCardLayout(arity: Int) = MomentsVideoLayout()
fun MomentsImageInterfaceBinder(arity: Int) = MomentsSingleImageCellLayout()
fun MomentsContentLayoutSelector(arity: Int) = MomentsContentLayout()
fun MomentsMultipleImageLayoutSelector(arity: Int) = MomentsMultipleImageCellLayout()
/**
 * Type names resolve to lettered or numbered layout classes, so a setup can use either name.
 */
typealias MomentsArticleTypeLayout = MomentsArticleLayout2
typealias MomentsOptionInterfaceLayout = MomentsOptionLayout2
typealias MomentsOptionTypeLayout = MomentsOptionLayoutB
typealias MomentsDetailsLikesInterfaceLayout = MomentsDetailsLikesLayoutA
typealias MomentsDetailsLikesTypeLayout = MomentsDetailsLikesLayoutB
typealias MomentsDetailsCommentInterfaceLayout = MomentsDetailsCommentLayoutA
typealias MomentsDetailsCommentTypeLayout = MomentsDetailsCommentLayoutB
typealias MomentsDividerInterfaceLayout = MomentsDividerLayoutC

/** The likers' avatars of the details page (MomentsLikeBinder) use the details-like layout. */
fun MomentsLikeLayout() = DetailsLikeLayoutBinder(2)
/**
 * The cell variant uses the second details-like binder, built with the same argument as
 * MomentsLikeLayout.
 */
fun MomentsLikeCellLayout() = DetailsLikeLayoutBinderSecond(2)

/** Shows a liker's avatar on the details page. */
class MomentsLikeItemCallback : (BindingAdapter.BindingViewHolder) -> Unit {
    // A row whose model is not a like binds nothing.
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val like = holder.getModelOrNull<MomentsRealLikeData>() ?: return
        // The avatar is chosen in order: the like's own picture, then the user's picture when the
        // liker is the signed-in user, then the contact's picture.
        val picture = like.authorAvatar
            ?: UserProfileManager.getCurrentUser()?.takeIf { it.pubkey == like.authorPubkey }?.picture
            ?: ContactRepo.instance.getContactItem(like.authorPubkey)?.picture
        holder.findView<ImageView>(R.id.iv_moments_like).loadImage(like.authorPubkey, picture)
    }
}

/** A click on a view of a square row: handled by MomentsSquareItemClickHandler with [kind]. */
class MomentsItemClickHandler(presenter: MomentsSquareController, kind: Int) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * The handler is built once per instance and reused for every click.
     */
    private val handler = MomentsSquareItemClickHandler(presenter, kind)

    /**
     * viewId is the id of the tapped view inside the row.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        handler.invoke(holder, viewId)
    }
}

/**
 * The choice made in a comment's menu on the details page (MomentsUtil.showReplyMenu): 0 answers
 * the comment, 1 asks whether to delete one's own comment.
 */
class ClickCallback(
    private val context: MomentsDetailsDiffer,
    private val holder: BindingAdapter.BindingViewHolder,
    private val reply: MomentsRealReplyData,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(action: Int) {
        // Only action 1 deletes; any other value, 0 included, starts a reply.
        if (action == 1) {
            DeleteMomentsReplyFragment.show(context.activity, reply.postId, reply.authorPubkey, reply.replyId)
        } else {
            context.activity.replyTo(reply)
        }
    }
}
