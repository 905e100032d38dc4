/*
 * Returns the forward-room row layout for any item and position, ignoring both arguments.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R
import kotlin.jvm.internal.Lambda

class ForwardRoomItemLayout(arity: Int) :
    Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_forward_room_item
}
