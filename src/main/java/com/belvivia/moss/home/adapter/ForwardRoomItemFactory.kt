/*
 * A two-argument function that ignores adapter and view type and always returns the forward room
 * item layout.
 */
package com.belvivia.moss.home.adapter

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

/** 转发房间项的布局资源 */
class ForwardRoomItemFactory(arity: Int) : Lambda<Int>(arity), Function2<Any, Int, Int> {
    override fun invoke(homeAdapter: Any, viewType: Int): Int =
        R.layout.recycler_forward_room_item
}
