/*
 * Adds pick state to a contact row. The constructor sets the picked flag and pick time, and
 * toggleSelect flips only isSelect, leaving time for the caller to set.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A contact in a pick list: whether it is picked (and when, for the order of the picks), whether
 * it can be picked at all, and whether tapping it opens the profile.
 */
class SelectContactItem(
    var isSelect: Boolean = false,
    var time: Long = 0L,
) : ContactItemDto() {
    var isEnable: Boolean = true

    var showProfile: Boolean = false

    fun toggleSelect() {
        isSelect = !isSelect
    }
}
