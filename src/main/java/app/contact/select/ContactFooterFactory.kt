/*
 * Layout chooser that returns the contact footer layout for any model and position, ignoring both
 * arguments.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class ContactFooterFactory(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 联系人底部 footer
     */
    override fun invoke(receiver: Any, position: Int) = R.layout.recycler_item_contact_footer
}
