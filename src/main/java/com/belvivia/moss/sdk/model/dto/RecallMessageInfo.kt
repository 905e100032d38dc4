package com.belvivia.moss.sdk.model.dto

/**
 * What a recalled message was: when it was recalled (ms) and its MessageType value, kept in the
 * message's extra so the sender can re-edit a recalled text for a while.
 */
data class RecallMessageInfo(
    val recallAt: Long,
    val recallType: Int,
)
