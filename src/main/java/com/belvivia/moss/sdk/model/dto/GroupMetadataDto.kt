/*
 * Adds a member count to GroupMetadata; it is 0 until a caller sets it.
 */
package com.belvivia.moss.sdk.model.dto

import com.belvivia.moss.sdk.model.schema.GroupMetadata

/**
 * A group with the number of members who have not left it.
 */
class GroupMetadataDto : GroupMetadata() {
    var count: Int = 0
}
