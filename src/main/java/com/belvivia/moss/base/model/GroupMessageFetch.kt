package com.belvivia.moss.base.model

import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * History fetch of one group: its generated member keys and the gift wrap filter over them.
 */
class GroupMessageFetch(
    val groupId: String,
    val genKeys: List<String>,
    val filter: Filter,
)
