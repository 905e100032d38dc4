/*
 * Drives the moments square list by editing the header and models of the BRV BindingAdapter set up
 * on the given RecyclerView. New posts go in after the leading row or after the last interactive
 * hint, and replaceList swaps the whole list, re-adding the hint kept on the activity. Taps lead
 * to the details screen, through MomentsConfig2.detailsItems filled just before it starts, to the
 * media preview, or to a profile route. Deletion runs through MomentsSyncManager in the activity's
 * lifecycle scope.
 */
package app.moments.ui

import android.animation.ObjectAnimator
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher as i_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.moments.data.MomentsConfig2
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.belvivia.moss.base.model.MomentsSquareHeaderData
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.moments.model.MomentsArticleData
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsInteractiveHint
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsSquareEmptyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsVideoData
import com.belvivia.moss.moments.ui.moments.details.MomentsDetailsActivity
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.Router
import java.lang.ref.WeakReference
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.belvivia.moss.moments.manager.MomentsSyncManager
import com.hjq.toast.Toaster
import com.mobile.android.R
import kotlinx.coroutines.launch

class MomentsSquareController(
    val recyclerView: RecyclerView,
    val activity: MomentsSquareActivity,
    val user: User,
    momentsBgResult: i_2<Intent>
) {
    // Created before the adapter, whose setup block runs during construction
    val activityRef: WeakReference<MomentsSquareActivity> = WeakReference(activity)

    val adapter: BindingAdapter =
        recyclerView.setup(MomentsSquareSetup(this, momentsBgResult))

    var lottieView: LottieAnimationView? = null

    var likeAnimator: ObjectAnimator? = null;

    /**
     * Keeps at most one header: a later call clears the old one and refreshes the whole list
     * before adding the new header.
     */
    fun setHeader(header: MomentsSquareHeaderData) {
        if (adapter.headers.isEmpty()) {
            adapter.addHeader(header)
        } else {
            // Drop the previous header before adding the new one
            adapter.headers.clear()
            adapter.notifyDataSetChanged()
            adapter.addHeader(header)
        }
    }

    fun showInteractiveHint(data: MomentsInteractiveHint) {
        // Passing null removes any existing hint row but leaves activity.interactiveHint set, so
        // only one hint row exists and the hint can be shown again later.
        removeInteractiveHint(null)
        adapter.addModels(listOf(data), false, 1)
    }

    fun addMoments(items: ArrayList<Any>) {
        val data = adapter.models
        // A null or empty list, or one showing the empty-state row, is replaced outright with
        // items plus a MomentsDivider prepended to the caller's own list, so three posts become
        // four models.
        if (data.isNullOrEmpty() || data.any { it is MomentsSquareEmptyData }) {
            items.add(0, MomentsDivider("", 40))
            adapter.models = items
            return
        }

        val lastHint = data.filterIsInstance<MomentsInteractiveHint>()
        if (lastHint.isNullOrEmpty()) {
            // With no hint, new items go in at index 1, keeping the divider from the first fill at
            // the top.
            adapter.addModels(items, false, 1)
        } else {
            // With hints, insertion follows the last one: a hint at index 1 puts the new items
            // from index 2.
            val index = data.indexOf(lastHint.last())
            adapter.addModels(items, false, index + 1)
        }
    }


    fun openPostDetails(postId: String) {
        // Proceeds only when models are loaded and hold no MomentsPostStateData row for this post;
        // with null models the comparison is false and nothing happens.
        if (adapter.models?.any { it is MomentsPostStateData && it.postId == postId } == false) {
            // Cleared first so the shared list holds only this post's rows when the details screen
            // starts.
            MomentsConfig2.detailsItems.clear()


            val event = mutableListOf<Any>()
            // Gathers the rows of the listed types that carry this postId, in list order; other
            // row types are skipped.
            adapter.models?.forEach {
                if (it is MomentsUserData) {
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsContentData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsImageData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsVideoData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsMultipleImagesData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsArticleData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsOptionData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsLikesData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsRealReplyData){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsDivider){
                    if(it.postId == postId) event.add(it)
                }else if(it is MomentsPostStateData){
                    if(it.postId == postId) event.add(it)
                }
            }

            // Trailing dividers are dropped: [user, content, divider, divider] keeps only user and
            // content.
            while (event.isNotEmpty() && event.last() is MomentsDivider) {
                event.removeAt(event.size - 1)
            }
            MomentsConfig2.detailsItems.addAll(event)

            MomentsDetailsActivity.start(activity, postId)

        }

    }

    fun scrollToPosition(items: ArrayList<Any>, smoothPosition: Int?, highlight: Boolean) {
        replaceList(items)
        // Checked after replaceList against the new model count; scrolls only for a highlight
        // request in range, such as 0 to 4 for five models.
        if (smoothPosition != null && highlight == true && smoothPosition >= 0 && smoothPosition < (adapter.models?.size
                ?: 0)
        ) {
            try {
                L.e("MomentsCache smoothPosition :${smoothPosition}")
                // Any other layout manager type skips the scroll; offset 0 puts the row at the top
                // edge.
                val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(smoothPosition, 0)
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    fun previewImage(data: MomentsMultipleImagesData, imagePosition: Int) {
        // All multi-image rows of the same post, in list order, so the preview can page across
        // them.
        val datas =
            adapter.models?.filterIsInstance<MomentsMultipleImagesData>()?.filter { it.postId == data.postId }
        if (!datas.isNullOrEmpty()) {
            // The position counts only loaded medias in earlier rows and before imagePosition in
            // this row, matching the list below, which keeps only loaded ones.
            val index = datas.indexOf(data)
            // Loaded images in the rows before this one, plus those before the tapped image
            val im = datas.take(index).sumOf { row -> row.medias.count { it.isLoadSuccess } } +
                data.medias.take(imagePosition).count { it.isLoadSuccess }
            // Loaded medias of those rows, flattened: an earlier row [loaded, failed, loaded] and
            // a tapped row [loaded, loaded] with imagePosition 1 give im = 2 + 1 = 3, the tapped
            // image in this four-item list.
            val medias = mutableListOf<MomentsImageData>()
            datas.forEach {
                it.medias.forEach { med ->
                    if (med.isLoadSuccess) {
                        medias.add(med)
                    }
                }
            }
            MediaPreviewLauncher.launch(
                activity,
                im,
                false,
                MomentsUtil.toPreviewMedias(medias),
                false
            )
        }
    }

    fun removeInteractiveHint(activity: MomentsSquareActivity?) {
        // Edits the model list in place, so it must be mutable; only the first hint row is
        // removed.
        val list = adapter.models as MutableList<Any?>?
        val elementAtOrNull = list?.firstOrNull { it is MomentsInteractiveHint }
        if (!list.isNullOrEmpty() && elementAtOrNull!=null) {
            val indexOf = list.indexOf(elementAtOrNull)
            list.removeAt(indexOf)
            // Offset by the header row
            adapter.notifyItemRemoved(indexOf + 1)
            // The activity's stored hint is cleared only when an activity is passed.
            activity?.interactiveHint = null
        }


    }

    fun replaceList(items: ArrayList<Any>) {
        likeAnimator?.cancel()
        likeAnimator = null
        adapter.models = items.toList()
        // The hint kept on the activity is put back at index 1, so it survives a full replacement.
        activity.interactiveHint?.let {
            showInteractiveHint(it)
        }
    }

    /** The signed-in user, under the name the square's collectors read. */
    val currentUser: User get() = user

    /** Deletes one's post: on the server, or its task when it was never sent. */
    fun deletePost(postId: String) {
        // Runs in the activity's lifecycle scope, so it is cancelled once the activity is
        // destroyed; the first callback posts DeleteMomentsPost, the second shows the
        // network-error toast.
        activity.lifecycleScope.launch {
            MomentsSyncManager.cancelEventUploads(postId, { CoroutineEventBus.post(DeleteMomentsPost(postId)) }, { Toaster.show(R.string.toast_network_error) })
        }
    }

    /** Deletes one's post that failed to send: its task and uploads. */
    fun deleteFailedPost(postId: String) = deletePost(postId)

    companion object {
        // Opens the contact profile route with authorName, possibly null, as the pubkey extra.
        @JvmStatic
        fun openProfile(controller: MomentsSquareController, authorName: String?) {
            Router.with(controller.activity)
                .host("contact")
                .path("/profile")
                .putString("pubkey", authorName)
                .forward()
        }
    }
}
