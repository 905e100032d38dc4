package com.belvivia.moss.base.model

import java.io.Serializable

/**
 * Implements Serializable; only isUnread is mutable, so read state flips in place.
 */
data class UnreadApplyData(
    var isUnread: Boolean,
    val id: String,
    val time: Long
) : Serializable {

}
