/*
 * Returns the divider row layout id, ignoring the item and position passed.
 */
package app.search.contact

import com.app.android.R
import kotlin.jvm.internal.Lambda

class DividerItemLayout(i: Int) : Lambda<Int>(i),
    (Any?, Int) -> Int {
    override fun invoke(p1: Any?, p2: Int): Int {
        return R.layout.recycler_item_result_divider
    }
}
