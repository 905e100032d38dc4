package com.belvivia.moss.home.conversation

import com.belvivia.moss.base.util.ImageUtils
import kotlin.jvm.internal.Ref

/** Shows the unread count on the toolbar badge, capped at "999+". */
private suspend fun renderToolbarBadge(fragment: ConversationFragment, unReadCount: Ref.IntRef) {
    val s = unReadCount.element.toString()

    // Counts above 999 show as "999+" so the label stays short.
    if (unReadCount.element > 999) {
        fragment.binding.extraLabel.text = "999+"
    } else {
        fragment.binding.extraLabel.text = s
    }

    // The badge is hidden at zero and also for negative counts.
    ImageUtils.setVisible(fragment.binding.extraLabel, unReadCount.element > 0)
}
