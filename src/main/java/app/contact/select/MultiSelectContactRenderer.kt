/*
 * Returns the multi-select contact row layout for any item and position it is given.
 */
package app.contact.select

import com.moss.android.R
import kotlin.jvm.internal.Lambda

class MultiSelectContactRenderer(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_multi_select_contact
}
