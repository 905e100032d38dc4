/*
 * Returns the contact divider layout for every item and position, whatever receiver is passed.
 */
package app.contact.select

import com.moss.android.R
import kotlin.jvm.internal.Lambda

class ContactDividerRenderer(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_contact_divider
}
