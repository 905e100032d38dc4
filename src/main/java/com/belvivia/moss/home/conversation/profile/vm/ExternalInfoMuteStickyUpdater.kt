/*
 * Writes only mute and sticky in place, leaving saveToContacts and onScreenNames as they were.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo

class ExternalInfoMuteStickyUpdater(private val mute: Boolean, private val sticky: Boolean) :
    (MetaDataExternalInfo) -> Unit {
    override fun invoke(external: MetaDataExternalInfo) {
        external.mute = mute
        external.sticky = sticky
    }
}
