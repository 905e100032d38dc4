/*
 * Emits the metadata as Success on metadataState first and then fetches the relationship, so the
 * metadata goes out before the relationship fetch begins.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.UserMetadata

class ProfileEmitRoutine(
    private val profileVM: ContactProfileVM,
    private val metadata: UserMetadata,
    private val pubkey: String,
) {

    suspend fun run() {
        profileVM.metadataState.emit(UiState.Success(metadata))
        profileVM.fetchRelationship(pubkey)
    }

}
