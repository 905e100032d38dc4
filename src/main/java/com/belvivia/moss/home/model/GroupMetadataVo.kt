/*
 * View data for one group: an optional alias, optional metadata, and a flag marking it disbanded.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.schema.GroupMetadata

class GroupMetadataVo(
    val alias: String?,
    val group: GroupMetadata?,
    val isDisbanded: Boolean,
)
