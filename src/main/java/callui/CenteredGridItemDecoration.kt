/*
 * Sets top and left offsets for grid items from the fixed gridWidth and itemWidth. Full rows get
 * an even left share, and a shorter last row gets its own offset, with a special case for a lone
 * item when centered is set. totalCount is read on every call and must match the adapter's count
 * for the row math.
 */
package callui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvivia.moss.base.util.DimenUtils

class CenteredGridItemDecoration(
    centered: Boolean,
    totalCount: Int,
    gridWidth: Int,
    itemWidth: Int,
    verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    var totalCount: Int = totalCount
    val gridWidth: Int = gridWidth
    val itemWidth: Int = itemWidth
    val verticalSpacing: Int = verticalSpacing
    val centered: Boolean = centered

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val itemPosition = parent.getChildAdapterPosition(view)

        var itemCount: Int

        if (itemPosition >= spanCount) {
            outRect.top = this.verticalSpacing
        }

        val row = itemPosition / spanCount
        if ((row + 1) * spanCount <= totalCount) { //整行
            itemCount = spanCount
        } else { //不满一行
            itemCount = totalCount - row * spanCount
        }

        // Free width of the row. Take gridWidth 300, itemWidth 60, spanCount 4 and totalCount 6:
        // position 5 is in row 1 with 2 items, free width 180, so left becomes dp(12) + 60. A full
        // row gets 60 / 8 = 7.
        val gridWidth = this.gridWidth - this.itemWidth * itemCount

        if (itemCount == spanCount) {
            outRect.left = gridWidth / (itemCount * 2)
            return
        } else {
            outRect.left = gridWidth / (itemCount + 1)
        }

        if (itemCount != 1) {
            outRect.left = DimenUtils.dp(12) + gridWidth / (itemCount + 1)
        } else { //单个数据居中显示
            // When centered is false, a lone item keeps the left of free width / 2 set above.
            if (centered) {
                outRect.left = gridWidth / (itemCount + 1) - DimenUtils.dp(18)
            }
        }
    }
}
