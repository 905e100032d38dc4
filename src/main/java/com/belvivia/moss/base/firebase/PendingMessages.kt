/*
 * Process-wide singleton that holds one mutable list of notification filters, shared by any code
 * that reads it or adds to it.
 */
package com.belvivia.moss.base.firebase

object PendingMessages {
    val pending = ArrayList<NotificationFilter>()
}
