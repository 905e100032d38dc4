/*
 * The Int in status, not the name or the ordinal, is what goes into the tasks table.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * The state of a row of the tasks table; status is the value stored in Tasks.status.
 */
enum class TaskStatus(val status: Int) {
    PENDING(0),
    FAILED(1),
}
