/*
 * Holds an explicit integer in value rather than the ordinal, so reordering constants changes
 * nothing written.
 */
package com.belvivia.moss.base.firebase.model

/**
 * Format version written into a push's extra.
 */
enum class PushVersion(val value: Int) {
    V2(2)
}
