/*
 * Carries one optional count, which stays null until a caller sets it.
 */
package com.belvivia.moss.base.model

data class ConversationSticky(
    var count:Int? = null
)
