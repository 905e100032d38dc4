/*
 * Publishes each metadata value as a success state on the profile state flow, then asks the view
 * model to fetch the relationship for the same pubkey.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMetadataCollector(
    private val vm: ContactProfileVM,
    private val pubkey: String,
) : FlowCollector<UserMetadata?> {
    override suspend fun emit(value: UserMetadata?) {
        // A null value still counts as success: a new UserMetadata is made with its pubkey set to
        // the requested one.
        val newMetadata = value ?: UserMetadata().apply {
            pubkey = this@ProfileMetadataCollector.pubkey
        }
        vm.stateFlow.emit(UiState.Success(newMetadata))
        vm.fetchRelationship(pubkey)
    }
}
