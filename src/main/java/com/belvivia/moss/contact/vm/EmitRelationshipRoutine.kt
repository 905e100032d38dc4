/*
 * Delegates to the profile view model's fetchRelationship for one pubkey.
 */
package com.belvivia.moss.contact.vm

class EmitRelationshipRoutine(
    private val profileVM: ContactProfileVM,
    private val pubkey: String,
) {

    suspend fun run() {
        profileVM.fetchRelationship(pubkey)
    }

}
