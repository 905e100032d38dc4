/*
 * Handles a database error on the contact item flow by logging it.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal suspend fun ConversationVM.emitContactItemError(dbException: DBException) {
    L.e(dbException)
}
