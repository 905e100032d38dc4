/*
 * Receives each new reply event, closes the progress indicator, formats the author and reply-to
 * names, and adds the reply to the current list adapter.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.StringUtils
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.getStr
import kotlinx.coroutines.flow.FlowCollector

/**
 * 评论数据收集器
 */
internal class ReplyDataCollector(private val activity: MomentsSquareActivity) :
    FlowCollector<MomentsRealReplyData> {
    override suspend fun emit(value: MomentsRealReplyData) {
        // The progress indicator is dismissed before anything else, even when no controller
        // exists.
        activity.dismissProgress()
        value.authorName = StringUtils.formatName(value.authorName)
        value.replyToName = StringUtils.formatName(value.replyToName)
        // With no controller, the names are still formatted, but the reply is not added anywhere.
        activity.controller?.let {
            MomentsUtil.applySourceTitle(value, getStr(R.string.moments_detail_page_title))
            MomentsUtil.addReply(
                it.adapter,
                value,
                true
            ) { }
        }
    }
}
