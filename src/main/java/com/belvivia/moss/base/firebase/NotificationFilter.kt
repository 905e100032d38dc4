/*
 * Single-method predicate over NotificationData; because it is a fun interface, it can be written
 * as a lambda.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.NotificationData

fun interface NotificationFilter {
    fun matches(notification: NotificationData): Boolean
}
