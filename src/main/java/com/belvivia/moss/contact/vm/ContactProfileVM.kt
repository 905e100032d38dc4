package com.belvivia.moss.contact.vm

import androidx.lifecycle.viewModelScope
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.UserMetadataRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import social.MomentsService

/**
 * Metadata, relationship and moments go out on separate shared flows with no replay, so collectors
 * only see values emitted after they subscribe.
 */
class ContactProfileVM : StateViewModel<UserMetadata>() {
    private val mutableMetadata = MutableSharedFlow<UserMetadata>()
    val metadata = mutableMetadata

    private val mutableRelationship = MutableSharedFlow<ContactRelationship>()
    val relationships = mutableRelationship

    private val mutableMoments = MutableSharedFlow<Any>()
    val moments = mutableMoments

    fun refreshAll() {
        viewModelScope.launch {
            emitProfileRefreshRoutine()
        }
    }

    fun observeEvents(activity: ProfileActivity, pubkey: String) {
        // Both repo observers are bound to the activity, so they stop receiving changes when its
        // lifecycle ends.
        SubscriptionBinder.bind(activity, ContactRelationshipRepo.getInstance(), RelationshipChangeObserver(this, pubkey))
        SubscriptionBinder.bind(activity, UserMetadataRepo.getInstance(), MetadataChangeObserver(this, pubkey))
        // Observer setup runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            initProfileEventObservers(pubkey, activity)
        }
    }

    private fun onUserMetadataChanged(metadata: UserMetadata, pubkey: String) {
        // Changes for other users are ignored; only metadata for the shown pubkey triggers a
        // re-emit.
        if (metadata.pubkey == pubkey) {
            viewModelScope.launch {
                profileEmitRoutine(metadata, pubkey, this)
            }
        }
    }

    private fun onRelationshipChanged(relationship: ContactRelationship, pubkey: String) {
        // A relationship counts as relevant when the shown pubkey is on either side of it.
        if (relationship.sourceKey == pubkey || relationship.targetKey == pubkey) {
            viewModelScope.launch {
                emitRelationshipRoutine(pubkey, this)
            }
        }
    }

    private suspend fun fetchRelationship(pubkey: String) {
        // Without a signed-in user there is nothing to relate to, so no relationship is observed.
        val user = UserManager.getCurrentUser() ?: return
        ContactRelationshipRepo.getInstance()
            .observeRelationship(user.pubkey, pubkey)
            .catchDBException { }
            .collect(RelationshipCollector(user, pubkey, this))
    }

    suspend fun fetchMomentsPreview(pubkey: String) {
        // If no MomentsService is registered, the chain short-circuits to null and nothing is
        // fetched.
        MomentsService::class.service()
            ?.fetchUserMomentsPreview(pubkey)
            ?.catchApiHttpException { }
            ?.collect(MomentsPreviewCollector(this))
    }

}
