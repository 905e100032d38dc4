package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpaceDecoration() : RecyclerView.ItemDecoration() {

    // The spacing argument is ignored; the bottom offset is always 10.
    constructor(@Suppress("UNUSED_PARAMETER") spacePx: Int) : this()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        // No bottom spacing after the last item
        if (adapter != null && parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
            return
        }
        outRect.bottom = 10
    }
}
