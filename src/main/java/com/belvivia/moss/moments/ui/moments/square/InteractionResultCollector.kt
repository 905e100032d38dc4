/*
 * Handles a successful interaction response. For code 3002 it shows the comment-sent toast. It
 * then converts every response with MomentsUtil.toRealLikeData and posts it on the event bus as a
 * one-element list.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.moments.model.MomentsInteractionsData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.getStr
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

/// 处理朋友圈点赞/评论发送结果：评论成功提示 toast，并把结果转换后通过事件总线广播。
internal class InteractionResultCollector(
    private val code: Int,
) : FlowCollector<MomentsInteractionsData> {
    override suspend fun emit(value: MomentsInteractionsData) {
        val response = value

        // The toast depends on the constructor code, not on the response contents.
        if (code == 3002) {
            Toaster.show(R.string.moments_feed_post_comment_sent_toast.getStr())
        }

        CoroutineEventBus.post(
            listOf(MomentsUtil.toRealLikeData(response)),
        )
    }
}
