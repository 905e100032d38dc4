/*
 * Writes one Boolean into a group object chosen by type: 0 sets requiresReview on a CreateGroup,
 * and any other type sets hide and marks chatting on a MetaDataExternalInfo.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo

class GroupSettingUpdater(
    private val value: Boolean,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        // Precondition: target is a CreateGroup for type 0 and a MetaDataExternalInfo otherwise.
        when (type) {
            0 -> {
                val group = (target as CreateGroup)
                group.requiresReview = value
            }

            1 -> {
                val info = (target as MetaDataExternalInfo)
                info.hide = value
                info.chatting = true
            }

            else -> {
                val info = (target as MetaDataExternalInfo)
                info.chatting = true
                info.hide = value
            }
        }
    }
}
