/*
 * Each time the activity reaches RESUMED, this starts collecting reply-deletion events, and
 * leaving RESUMED cancels that collection until the next resume.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// 加载数据生命周期监听
internal suspend fun loadDataLifecycle(activity: MomentsSquareActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        deleteReplyLoad(activity)
    }
}
