/*
 * Pairs a notification type string with its details, compared by value.
 */
package com.belvivia.moss.sdk.nostr.model

data class GroupNotification(
    val type: String,
    val info: GroupNotificationInfo
)
