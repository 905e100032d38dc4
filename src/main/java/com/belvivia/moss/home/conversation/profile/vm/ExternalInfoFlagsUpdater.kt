/*
 * Function object that overwrites four flags of a MetaDataExternalInfo in place with the values
 * fixed at construction. It returns nothing, so callers see the change through the object they
 * pass in.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo

class ExternalInfoFlagsUpdater(
    private val mute: Boolean,
    private val sticky: Boolean,
    private val saveToContacts: Boolean,
    private val onScreenNames: Boolean
) : (MetaDataExternalInfo) -> Unit {
    override fun invoke(external: MetaDataExternalInfo) {
        external.mute = mute
        external.sticky = sticky
        external.saveToContacts = saveToContacts
        external.onScreenNames = onScreenNames
    }
}
