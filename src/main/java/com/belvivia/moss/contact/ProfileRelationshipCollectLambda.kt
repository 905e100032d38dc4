/*
 * Applies the profile view model's relationship states to the profile screen and records the
 * latest state in a holder shared with the caller. On success, the stored relationship is mapped
 * to a state, block flags are read in both directions, and all of these go to updateRelationState.
 * A not-found error resets the state to NONE. Loading and other errors change nothing.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.contact.vm.ContactProfileVM
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import app.repo.flow.ContactRelationshipRepo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

/**
 * The holder is written here, so the caller can read the last known state outside this flow.
 */
internal suspend fun ProfileActivity.collectRelationship(relationshipHolder: Ref.ObjectRef<RelationShipState?>) {
    (this.viewModel as ContactProfileVM).relationshipState.collectLatest {
        if (it !is UiState.Loading<*>)
            if (it is UiState.Success<*>) {
                val item = it.data as ContactRelationship
                // An expired relationship counts as NONE, whatever its stored state.
                relationshipHolder.element = if (item.isExpired) {
                    RelationShipState.NONE
                } else {
                    RelationShipState.Companion.valueOf(item.state)
                }
                // A null answer counts as not a current contact.
                val isCurrentContact = (this.viewModel as ContactProfileVM).isCurrentContact(pubkey) ?: false

                // blocked: the current user blocked this contact; blockMe: this contact blocked the current user
                val blocked = ContactRelationshipRepo.findRelationship(UserManager.currentUser?.pubkey, pubkey)?.blocked ?: false
                val blockMe = ContactRelationshipRepo.findRelationship(pubkey, UserManager.currentUser?.pubkey)?.blocked ?: false
                val status = relationshipHolder.element ?: RelationShipState.NONE
                ProfileActivity.updateRelationState(
                    this,
                    isCurrentContact,
                    status,
                    binding.tvName.text.toString(),
                    item.text ?: "",
                    blocked,
                    blockMe
                )
                // blockMe only feeds updateRelationState; these views depend only on whether the
                // current user blocked the contact.
                binding.blockedView.setVisible(blocked)
                // On the user's own profile, the accepted-request layout is left as it is.
                if (!isSelf()) {
                    binding.llOtherRequestAccepted.setVisible(!blocked)
                }
            } else {
                if (it is UiState.Error<*> && it.e is DBError.NotFoundError) {
                    relationshipHolder.element = RelationShipState.NONE
                    // Not-found is shown as a current contact with no name or text and no blocks.
                    ProfileActivity.updateRelationState(this, true, RelationShipState.NONE, "", "", false, false)
                }
            }
    }
}
