/*
 * Returns the contact divider row layout for every item and position; both arguments go unused.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R
import kotlin.jvm.internal.Lambda

class ContactDividerLayoutAlt(arity: Int) :
    Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_contact_divider
}
