/*
 * Layout selector that ignores its receiver and position and always yields the contact divider
 * layout.
 */
package app.contact.select

import com.moss.android.R
import kotlin.jvm.internal.Lambda

class ContactDividerRenderer2(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_contact_divider
}
