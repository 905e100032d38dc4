package com.belvivia.moss.home.conversation.profile

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

// Layout for a built-in burn time option.
class BurnNormalLayoutResolverAlt(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * Ignores the model and position; every row gets the normal burn option layout.
     */
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_burn_normal
}
