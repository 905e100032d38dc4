/*
 * Handles a successful interaction response by showing the sent toast for comments only, then
 * converting the response and posting it on the shared event bus.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.moments.model.MomentsInteractionsData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.model.getStr
import com.hjq.toast.Toaster
import com.moss.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionsCollector(private val requestCode: Int) : FlowCollector<MomentsInteractionsData> {
    override suspend fun emit(value: MomentsInteractionsData) {
        // 3002 is a comment
        if (requestCode == 3002) {
            Toaster.show(R.string.moments_feed_post_comment_sent_toast.getStr())
        }
        // This runs for every type, so likes also post converted data but show no toast; the
        // payload is a one-element list.
        CoroutineEventBus.instance.post(listOf(MomentsUtil.convertInteractions(value)))
    }
}
