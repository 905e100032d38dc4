/*
 * Runs the media grid on the create-moment screen, which binds each tile, forwards taps to the
 * activity's listener and handles drag reordering. The drag callback built in the adapter setup
 * writes lastPosition and dragging back into this manager, so they reflect the current drag.
 * updateMedia rebuilds the whole model list: it appends new picks to the current ones, drops
 * entries that can no longer be read, adds a trailing add tile when that is allowed and sizes
 * video tiles. getSelectedMedia reads the same list back without the add tile.
 */
package app.moments.ui

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.utils.setup
import com.belvivia.moss.base.model.CreateMomentsMedia
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.MediaUtils
import com.belvivia.moss.base.util.loadThumbnail
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType
import activitytracker.AppConfig
import java.io.File

class CreateMomentsMediaManager(rv: RecyclerView, listener: CreateMomentsActivity.MediaListenerImpl) {

    /**
     * Set by MomentsDragCallback to the dragged tile's position when a drag starts and to each
     * move target after that; it stays -1 until the first drag.
     */
    var lastPosition = -1

    /**
     * True from the start of a drag until the touch helper returns to idle; only
     * MomentsDragCallback writes it.
     */
    var dragging: Boolean = false

    val adapter = rv.setup {
        addType<CreateMomentsMedia>(R.layout.recycler_item_create_moments_image)

        // A picked picture shows in its tile, a video its first frame; the add tile shows none.
        onBind {
            val media = getModel<CreateMomentsMedia>()
            val tile = findView<ImageView>(R.id.create_moments_item_media)
            when (media.type) {
                MomentsMediaType.ADD.type -> tile.setImageDrawable(null)
                // Content URIs need the context overload of setDataSource, and plain paths use the
                // string overload; any failure yields a null bitmap, which clears the tile, and
                // release runs on both paths.
                MomentsMediaType.VIDEO.type -> tile.setImageBitmap(MediaMetadataRetriever().run {
                    try {
                        if (media.url.startsWith("content://")) setDataSource(AppConfig.getAppContext(), Uri.parse(media.url)) else setDataSource(media.url)
                        frameAtTime
                    } catch (e: Exception) { null } finally { release() }
                })
                else -> tile.loadThumbnail(media.url)
            }
        }

        // Video tiles go to onClickVideo; pictures and the add tile both go to onAdd.
        onClick(R.id.root_view) {
            val media = getModel<CreateMomentsMedia>()
            if (media.type == MomentsMediaType.VIDEO.type) {
                listener.onClickVideo(media)
            } else {
                listener.onAdd(media)
            }
        }

        // The callback gets this adapter, so it can refuse drops onto the add tile, and this
        // manager, so it can record drag state.
        itemTouchHelper = ItemTouchHelper(MomentsDragCallback(this, mediaManager = this@CreateMomentsMediaManager))
    }

    /**
     * New items go after the current ones; for example, three shown pictures plus the add tile,
     * with two new pictures, give five pictures and a new add tile.
     */
    fun updateMedia(items: List<CreateMomentsMedia>) {

        // The add tile is dropped first so it is not counted or duplicated when the list is
        // rebuilt; a new page, with no models yet, starts from no media.
        val oldMedia = adapter.models.orEmpty().filterIsInstance<CreateMomentsMedia>()
            ?.filterNot { it.type == MomentsMediaType.ADD.type }

        val oldNewMedia = oldMedia?.toMutableList()?.apply {
            addAll(items)
        }
        // Content URIs are checked through the app context and other entries as file paths; any
        // unreadable entry is silently dropped from the rebuilt list.
        val requireCoverList = oldNewMedia?.filter {
            if (it.url.startsWith("content://")) FileUtils.isUriReadable(
                AppConfig.getAppContext(),
                Uri.parse(it.url)
            ) else return@filter FileUtils.isReadableFile(File(it.url))
        }?.toMutableList()

        val requireCoverListSize = requireCoverList?.size ?: 0

        requireCoverList?.apply {

            // The count is taken after the filter, so eight readable pictures get an add tile, for
            // nine tiles in all, while nine or more get none.
            if (requireCoverListSize < 9) {
                //当前选择数组小于9 支持选择
                val isHasVideo =
                    this@apply.firstOrNull { it.type == MomentsMediaType.VIDEO.type } != null
                if (!isHasVideo) {
                    // 没有视频时 在末尾加入添加按钮
                    add(
                        CreateMomentsMedia(
                            "",
                            MomentsMediaType.ADD.type,
                            0,
                            0,
                            0L,
                            "",
                            0
                        )
                    )
                }
            }

        }?.forEach {
            // Only videos get showWidth and showHeight from MediaUtils.getThumbnailSize; the add
            // tile appended above is skipped because its type is ADD.
            if (it.type == MomentsMediaType.VIDEO.type) {
                it.apply {
                    MediaUtils.getThumbnailSize(
                        width, height, true
                    ).apply {
                        showWidth = first
                        showHeight = second
                    }
                }

            }
        }
        adapter.models = requireCoverList

    }

    /**
     * Returns null when the adapter has no models; otherwise it returns the media in grid order
     * with the add tile removed.
     */
    fun getSelectedMedia(): List<CreateMomentsMedia>? {
        return adapter.models?.filterIsInstance<CreateMomentsMedia>()
            ?.filter { it.type != MomentsMediaType.ADD.type }
    }

    interface MediaListener
}
