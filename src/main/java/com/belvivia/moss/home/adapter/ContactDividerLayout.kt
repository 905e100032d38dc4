/*
 * Maps any item and position to the contact divider row layout, ignoring both arguments.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R
import kotlin.jvm.internal.Lambda

class ContactDividerLayout(arity: Int) :
    Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_contact_divider
}
