/*
 * Feeds the contact's metadata stream to ProfileMetadataCollector and sends DB exceptions to
 * ProfileLoadErrorEmitter; collect suspends until the flow ends, so subscribeMetaData runs only
 * after that.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.observer.UserObservable
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.contact.ProfileActivity
import app.repo.flow.UserMetadataRepo

internal suspend fun ContactProfileVM.loadContactDetail(pubkey: String, activity: ProfileActivity) {
    UserMetadataRepo.instance.observeById(pubkey)
        .catchDBException(ProfileLoadErrorEmitter(this))
        .collect(ProfileMetadataCollector(this, pubkey))
    UserObservable.subscribeMetaData(activity, pubkey)
}
