/*
 * Maps every divider model, at any list position, to one divider row layout and ignores both
 * arguments.
 */
package app.moments.ui

import com.app.android.R
import kotlin.jvm.internal.Lambda

class MomentsDividerItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_moments_divider
    }
}
