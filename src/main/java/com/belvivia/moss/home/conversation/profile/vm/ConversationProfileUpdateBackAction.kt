/*
 * Suspend function object whose scope argument is unused. Calling it only triggers the activity's
 * back press, so it should be invoked on the main thread.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 会话资料更新时启动的协程块：调用 activity.onBackPressed() 返回上一页。
 */
class ConversationProfileUpdateBackAction(
    private val activity: ConversationProfileActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onBackPressed()
    }
}
