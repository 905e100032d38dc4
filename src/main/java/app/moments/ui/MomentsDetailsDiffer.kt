/*
 * Drives the post-detail list, which holds replies, a likes row, option rows and multi-image rows.
 * diffSubmit compares incoming data with the current models and either replaces everything with
 * copies through copyAndSubmit or only appends new replies. The items getter hands out the live
 * model list for in-place edits and schedules a full redraw. Avatar taps open the author's profile
 * through the router, and taps on the three image slots open a preview of every loaded image of
 * that post.
 */
package app.moments.ui

import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.moments.model.MomentsImageData
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMultipleImagesData
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.ui.moments.details.MomentsDetailsActivity
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.req.account.User
import com.xiaojinzi.component.impl.Router
import java.lang.ref.WeakReference

class MomentsDetailsDiffer(
    val recyclerView: RecyclerView, val activity: MomentsDetailsActivity, val user: User
) {

    val activityRef = WeakReference<MomentsDetailsActivity>(activity)

    val adapter = recyclerView.linear().setup {
        addType<MomentsRealReplyData>(R.layout.recycler_item_replies)
        addType<MomentsLikesData>(R.layout.recycler_item_likes)
        addType<MomentsOptionData>(R.layout.recycler_item_details_option)
        addType<MomentsMultipleImagesData>(R.layout.recycler_item_moments_multiple_image)

        // Reads the row as a reply and sends its authorPubkey to the contact profile page under
        // the key "pubkey".
        onClick(com.belvivia.moss.moments.R.id.iv_avatar) {

            val replyData = getModel<MomentsRealReplyData>()

            Router.with(activity).host("contact").path("/profile")
                .putString("pubkey", replyData.authorPubkey)
                .forward()
        }

        // Each slot id maps to its index within the row, 0 to 2.
        onClick(com.belvivia.moss.moments.R.id.iv_multiple_image_1) { previewImages(getModel(), 0) }
        onClick(com.belvivia.moss.moments.R.id.iv_multiple_image_2) { previewImages(getModel(), 1) }
        onClick(com.belvivia.moss.moments.R.id.iv_multiple_image_3) { previewImages(getModel(), 2) }

    }

    /**
     * The rows shown, for changes made in place (MomentsUtil); the list is redrawn right after
     * such a change.
     */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<Any?>
        get() {
            // Every read schedules a full redraw, even when the caller changes nothing; when
            // models is null, an empty list is installed as models so later edits land in the
            // adapter.
            recyclerView.post { adapter.notifyDataSetChanged() }
            return adapter.models as? MutableList<Any?> ?: ArrayList<Any?>().also { adapter.models = it }
        }

    /**
     * Reply and option rows are copied, and the likes row gets a new list of copied likes, so the
     * adapter does not share those rows with the caller; copy() is shallow, so other nested fields
     * stay shared, and all other rows are passed through as they are.
     */
    fun copyAndSubmit(data: List<Any>) {
        val newData = data.map {
            if (it is MomentsRealReplyData) {
                it.copy()
            } else if (it is MomentsLikesData) {
                val likes = it.likes.map { like -> like.copy() }.toMutableList()
                it.copy(likes = likes)
            } else if (it is MomentsOptionData) {
                it.copy()
            } else {
                it
            }
        }.toMutableList()
        adapter.models = newData
    }

    /**
     * Example: rows A (three loaded images) and B (slot 0 failed) for one post, with slot 2 of B
     * tapped, give realIndex 3 + 1 = 4; medias holds A's three images then B's slots 1 and 2, so
     * index 4 is the tapped image.
     */
    fun previewImages(data: MomentsMultipleImagesData, index: Int) {
        val images =
            adapter.models?.filterIsInstance<MomentsMultipleImagesData>()?.filter { it.postId == data.postId }
        // Stops without previewing when no multi-image row for this post is in the models.
        if (images.isNullOrEmpty()) return
        // Loaded images in the rows before this one, plus those before the tapped image
        val realIndex = images.take(images.indexOf(data)).sumOf { row -> row.medias.count { it.isLoadSuccess } } +
            data.medias.take(index).count { it.isLoadSuccess }

        val medias = mutableListOf<MomentsImageData>()
        images.forEach {
            // Only successfully loaded images are passed; realIndex counts only those.
            it.medias.filter { it.isLoadSuccess }.forEach {
                medias.add(it)
            }
        }

        MediaPreviewLauncher.launch(
            activity,
            realIndex,
            false,
            MomentsUtil.toPreviewMediaList(medias),
            false
        )
    }

    /**
     * The checks run in this order, and a full replace happens when the list is empty, the number
     * of likes rows differs, the first likes row gains or loses a like id, or any reply id
     * disappears. Otherwise only replies with new ids are added, and changes to option rows, image
     * rows or existing replies are not applied.
     */
    fun diffSubmit(data: List<Any>) {

        if (adapter.models.isNullOrEmpty()) {
            copyAndSubmit(data)
            return
        }

        val likeObjList = adapter.models!!.filterIsInstance<MomentsLikesData>()
        val newLikeObjList = data.filterIsInstance<MomentsLikesData>()
        if (likeObjList.size != newLikeObjList.size) {
            copyAndSubmit(data)
            return
        }

        // Only the first likes row is compared, and only by id sets, so reordering or edited
        // fields with the same ids cause no update.
        if (likeObjList.isNotEmpty()) {
            val likeModel = likeObjList[0]
            val newLikeModel = newLikeObjList[0]
            val likeList = likeModel.likes
            val newLikeList = newLikeModel.likes
            val likeIdList = likeList.map { it.likeId }.toSet()
            val newLikeIdList = newLikeList.map { it.likeId }.toSet()

            val addList = newLikeList.filter { it.likeId !in likeIdList }
            val delList = likeList.filter { it.likeId !in newLikeIdList }
            if (addList.isNotEmpty() || delList.isNotEmpty()) {
                copyAndSubmit(data)
                return
            }
        }

        val replies = adapter.models!!.filterIsInstance<MomentsRealReplyData>()
        val newReplies = data.filterIsInstance<MomentsRealReplyData>()
        val replyIds = replies.map { it.replyId }.toSet()
        val newReplyIds = newReplies.map { it.replyId }.toSet()

        val delReplyList = replies.filter { it.replyId !in newReplyIds }
        val addReplyList = newReplies.filter { it.replyId !in replyIds }

        if (delReplyList.isNotEmpty()) {
            copyAndSubmit(data)
            return
        }

        // Example: current replies r1 and r2 with incoming r1, r2 and r3 add only r3.
        if (addReplyList.isNotEmpty()) {
            adapter.addModels(addReplyList)
        }

    }
}
