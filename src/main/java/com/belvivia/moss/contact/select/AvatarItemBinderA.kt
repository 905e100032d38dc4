package com.belvivia.moss.contact.select

import com.app.android.R
import kotlin.jvm.internal.Lambda

/**
 * Item type lambda of the selected items adapter: the model uses recycler_item_avatar.
 */
class AvatarItemBinderA(arity: Int) : Lambda<Int>(arity), Function2<Any, Int, Int> {
    /**
     * Every position maps to the same avatar layout; the model and position are ignored.
     */
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_item_avatar
    }
}
