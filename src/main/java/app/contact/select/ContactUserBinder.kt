/*
 * Returns the contact user row layout for any item and position given.
 */
package app.contact.select

import com.moss.android.R
import kotlin.jvm.internal.Lambda

class ContactUserBinder(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_contact_user
}
