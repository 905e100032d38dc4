/*
 * Returns the no-result row layout for every item and position, ignoring both arguments.
 */
package app.contact.select

import com.moss.android.R
import kotlin.jvm.internal.Lambda

class EmptyResultBinder(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_result_no
}
