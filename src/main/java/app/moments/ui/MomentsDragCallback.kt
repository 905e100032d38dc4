/*
 * Touch callback for the create-moment media grid, built on the library's default drag callback.
 * It refuses drops onto the add tile and reports drag progress into CreateMomentsMediaManager:
 * lastPosition follows the drag, and dragging goes true at drag start and false at idle. The
 * dragged tile is lifted and enlarged while held, and clearView puts it back when released.
 */
package app.moments.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drake.brv.BindingAdapter
import com.drake.brv.listener.DefaultItemTouchCallback
import com.belvivia.moss.base.model.CreateMomentsMedia
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType

class MomentsDragCallback(val adapter: BindingAdapter, val mediaManager: CreateMomentsMediaManager) :
    DefaultItemTouchCallback() {

    /**
     * The target model is looked up by its binding position; a missing position or a non-media
     * model allows the drop, so only the add tile is protected from being displaced.
     */
    override fun canDropOver(
        recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder
    ): Boolean {
        val targetType = adapter.models?.getOrNull(target.bindingAdapterPosition)
        if (targetType is CreateMomentsMedia) {
            return targetType.type != MomentsMediaType.ADD.type
        }
        return true
    }

    /**
     * Records the target before the default move, so after a drag lastPosition holds the final
     * target.
     */
    override fun onMove(recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder): Boolean {
        mediaManager.let {
            it.lastPosition = target.bindingAdapterPosition
        }
        return super.onMove(recyclerView, source, target)
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        mediaManager.apply {
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    if (viewHolder != null) viewHolder.itemView.let {

                        // Starts lastPosition at the picked tile, before any onMove updates it.
                        lastPosition = viewHolder.bindingAdapterPosition

                        this.dragging = true
                        // Raises elevation to 10 and scales the tile to 1.05 over 150 ms;
                        // clearView reverses both.
                        it.elevation = 10f
                        it.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                    }

                }

                // The idle state clears the dragging flag.
                ItemTouchHelper.ACTION_STATE_IDLE -> this.dragging =
                    false
            }
        }
    }

    /**
     * Restores elevation 0 and scale 1 on the released tile; the dragging flag is reset separately
     * through the idle state above.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.let {
            it.elevation = 0f
            it.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }
    }


}
