/*
 * Gives every grid item a top gap of dp(6) and a dp(1) gap on each side. Items in a short last row
 * shift right by half the width of the empty columns, each counted as dp(40) plus both side gaps.
 */
package callui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvivia.moss.base.util.DimenUtils

class GridItemDecoration(count: Int) : RecyclerView.ItemDecoration() {
    val totalCount: Int = count
    val columnWidth: Int = DimenUtils.dp(40)
    val verticalSpacing = DimenUtils.dp(6)
    val horizontalSpacing = DimenUtils.dp(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val itemPosition = parent.getChildAdapterPosition(view)
        outRect.top = verticalSpacing

        var itemCount: Int

        val row = itemPosition / spanCount
        if ((row + 1) * spanCount <= totalCount) { //整行
            itemCount = spanCount
        } else { //不满一行
            itemCount = totalCount - row * spanCount
        }

        val column = itemPosition % spanCount

        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing

        if (itemCount < spanCount) {
            // Taking dp(40) as 40 and dp(1) as 1, with spanCount 4 and totalCount 6: position 5
            // sits in column 1 of a 2-item row, so side = 2 * 42 / 2 = 42 and left = 2 * 1 + 42 =
            // 44.
            val side = (spanCount - itemCount) * (columnWidth + horizontalSpacing * 2) / 2
            outRect.left = horizontalSpacing * 2 * column + side
        }
    }
}
