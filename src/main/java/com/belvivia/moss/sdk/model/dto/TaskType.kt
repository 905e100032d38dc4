package com.belvivia.moss.sdk.model.dto

/**
 * What a row of the tasks table is for; type is the value stored in Tasks.type.
 */
enum class TaskType(val type: Int) {
    /** A moments post waiting to be published. */
    MOMENTS_POST(1),

    /** A burn-after-read open request waiting to be sent (params hold a BurnOpenReq). */
    BURN_OPEN(2),

    /** A group whose keys are to be upgraded to the new generation. */
    GROUP_GENKEY_UPGRADE(3),
}
