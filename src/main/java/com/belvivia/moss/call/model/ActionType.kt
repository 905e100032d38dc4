package com.belvivia.moss.call.model

/**
 * The buttons of the call screen's action row.
 */
enum class ActionType {
    MIC,
    CAMERA,
    SPEAKER,
    REJECT,
    ANSWER,
}
