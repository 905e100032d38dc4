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
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.UserMomentsPreview
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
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

    private val mutableMoments = MutableSharedFlow<List<Any?>>(1)
    val moments = mutableMoments

    /** The profile's metadata as UiState; the loaders emit under each of these names. */
    val metadataState = MutableSharedFlow<UiState<*>>(1)
    val stateFlow get() = metadataState
    val profileState get() = metadataState

    /** The relationship with the shown user, or a team's server metadata, as UiState. */
    val relationshipState = MutableSharedFlow<UiState<*>>(1)

    /** The shown user's moments preview as UiState. */
    val momentsState = MutableSharedFlow<UiState<*>>(1)

    /**
     * The shown user's metadata, once loaded, while it has no alias: an alias takes the name's
     * place on the screen (ProfileStateCollector2), and this one must not write the name over it.
     */
    val userDetail: Flow<UserMetadata> = metadataState.mapNotNull { (it as? UiState.Success<*>)?.data as? UserMetadata }
        .filter { it.alias.isNullOrEmpty() }

    /** A team's profile, for the team variant of the screen. */
    val teamInfo: Flow<ServerMetadata> = relationshipState.mapNotNull { (it as? UiState.Success<*>)?.data as? ServerMetadata }

    /** Where the friendship with the shown user stands, from both sides' relationship records. */
    val friendShipInfo: Flow<FriendShipInfo> = relationshipState
        .mapNotNull { (it as? UiState.Success<*>)?.data as? ContactRelationship }
        .map { friendShipOf(if (it.sourceKey == UserManager.getCurrentUser()?.pubkey) it.targetKey else it.sourceKey) }
        .flowOn(Dispatchers.IO)

    fun refreshAll() {
        viewModelScope.launch {
            TeamProfileLoader(this@ContactProfileVM)(this)
        }
    }

    fun observeEvents(activity: ProfileActivity, pubkey: String) {
        // Both repo observers are bound to the activity, so they stop receiving changes when its
        // lifecycle ends.
        SubscriptionBinder.bindSubscription(activity, ContactRelationshipRepo.INSTANCE, RelationshipObserver(this, pubkey))
        SubscriptionBinder.bindSubscription(activity, UserMetadataRepo.INSTANCE, UserMetadataCallback(this, pubkey))
        // Observer setup runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            launch { fetchMomentsPreview(pubkey) }
            loadContactDetail(pubkey, activity)
        }
    }

    fun onUserMetadataChanged(metadata: UserMetadata, pubkey: String) {
        // Changes for other users are ignored; only metadata for the shown pubkey triggers a
        // re-emit.
        if (metadata.pubkey == pubkey) {
            viewModelScope.launch {
                ProfileEmitRoutine(this@ContactProfileVM, metadata, pubkey).run()
            }
        }
    }

    fun onRelationshipChanged(relationship: ContactRelationship?, pubkey: String) {
        // A relationship counts as relevant when the shown pubkey is on either side of it.
        if (relationship == null || relationship.sourceKey == pubkey || relationship.targetKey == pubkey) {
            viewModelScope.launch(Dispatchers.IO) {
                EmitRelationshipRoutine(this@ContactProfileVM, pubkey).run()
            }
        }
    }

    internal suspend fun fetchRelationship(pubkey: String) {
        // Without a signed-in user there is nothing to relate to, so no relationship is observed.
        val user = UserManager.getCurrentUser() ?: return
        ContactRelationshipRepo.INSTANCE
            .observeRelationship(user.pubkey, pubkey)
            .catchDBException { }
            .collect(RelationshipCollector(user, pubkey, this))
    }

    /** True when the current user sent the request to the shown user, i.e. it waits on them. */
    fun isCurrentContact(pubkey: String?): Boolean? {
        val me = UserManager.getCurrentUser()?.pubkey ?: return null
        val out = ContactRelationshipRepo.INSTANCE.findRelationship(me, pubkey)
        val incoming = ContactRelationshipRepo.INSTANCE.findRelationship(pubkey, me)
        return out != null && (incoming == null || out.stateTime >= incoming.stateTime)
    }

    suspend fun fetchMomentsPreview(pubkey: String) {
        // If no MomentsService is registered, the chain short-circuits to null and nothing is
        // fetched.
        MomentsService::class.service()
            ?.fetchUserMomentsPreview(pubkey)
            ?.catchApiHttpException { }
            ?.collect(MomentsCollector(this))
        (momentsState.replayCache.lastOrNull() as? UiState.Success<*>)?.let {
            mutableMoments.emit((it.data as? UserMomentsPreview)?.mediaList.orEmpty())
        }
    }

    /**
     * The friendship with another user from both sides' records: accepted by either side makes
     * friends; otherwise the newer live request decides who waits on whom.
     */
    private fun friendShipOf(pubkey: String?): FriendShipInfo {
        val me = UserManager.getCurrentUser()?.pubkey
        val out = ContactRelationshipRepo.INSTANCE.findRelationship(me, pubkey)?.takeUnless { it.deleted }
        val incoming = ContactRelationshipRepo.INSTANCE.findRelationship(pubkey, me)?.takeUnless { it.deleted }
        val name = pubkey?.let { UserMetadataRepo.INSTANCE.findByPubkey(it)?.showName }.orEmpty()
        val blocked = out?.blocked == true
        val blockMe = incoming?.blocked == true
        val accepted = RelationShipState.ACCEPT.value
        if (out?.state == accepted || incoming?.state == accepted) {
            return FriendShipInfo(false, RelationShipState.ACCEPT, name, "", blocked, blockMe)
        }
        // The newer of the two requests is the one shown.
        val request = listOfNotNull(out, incoming).filter { it.state == RelationShipState.APPLY.value }
            .maxByOrNull { it.stateTime } ?: return FriendShipInfo(false, RelationShipState.NONE, name, "", blocked, blockMe)
        val state = if (request.isExpired) RelationShipState.EXPIRED else RelationShipState.APPLY
        return FriendShipInfo(request === out, state, name, request.text.orEmpty(), blocked, blockMe)
    }
}
