/*
 * A single-method callback, so Kotlin callers can pass a lambda.
 */
package com.belvivia.moss

/**
 * Told the number of friend requests not looked at yet, whenever it changes.
 */
fun interface BadgeCountListener {
    fun onBadgeCountChanged(count: Int)
}
