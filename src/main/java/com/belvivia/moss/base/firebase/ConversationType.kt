/*
 * Constants map to the integer chat type held in value.
 */
package com.belvivia.moss.base.firebase

/**
 * Chat types of pushes that belong to no conversation room: wallet payments.
 */
enum class ConversationType(val value: Int) {
    Payment(4)
}
