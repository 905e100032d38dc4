/*
 * A two-argument function that ignores both arguments and always returns the conversation-module
 * more layout id.
 */
package com.belvivia.moss.home.adapter

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

/**
 * 会话模块「更多」项的布局资源
 */
class ConversationModuleMoreFactory(arity: Int) : Lambda<Int>(arity), Function2<Any, Int, Int> {
    override fun invoke(
        homeAdapter: Any,
        viewType: Int
    ): Int {
        return R.layout.recycler_item_conversation_module_more
    }
}
