/*
 * Reports as Boolean UI state whether the current user has blocked one contact, and can clear that
 * block. observeRelationship collects the relationship between the current user's pubkey and the
 * contact's pubkey from ContactRelationshipRepo and emits its blocked flag into mutableEvents.
 * When given a lifecycle owner, it also binds a repo listener to that owner. updateBlock reads the
 * relationship once, rebuilds it unblocked, and pushes the change to the moments service, the
 * Nostr client and the chat room info. Both do nothing when there is no current user.
 */
package com.belvivia.moss.contact.settings.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.repo.flow.ContactRelationshipRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import social.MomentsService
import activitytracker.AppConfig
import com.belvivia.moss.contact.group.vm.GroupSettingUpdater
import dao.ContactRelationshipListener

class ProfileSettingsVM : StateViewModel<Boolean>() {

    /**
     * Each call launches its own collection in viewModelScope, so repeated calls add collectors
     * rather than replacing the earlier one.
     */
    fun observeRelationship(lifycleOwner:LifecycleOwner?,pubkey:String){
        // A null owner skips only the listener binding; the flow collection below still starts.
        lifycleOwner?.let { owner ->
        SubscriptionBinder.bindSubscription(
            owner,
            ContactRelationshipRepo,
            object : ContactRelationshipListener {
                // Insert, delete and update all pass the same pubkey and the changed row to
                // persistBlockRelationship, whatever the event kind.
                override fun onInsert(data: ContactRelationship) {
                    persistBlockRelationship(this@ProfileSettingsVM,pubkey,data)
                }

                override fun onDelete(data: ContactRelationship) {
                    persistBlockRelationship(this@ProfileSettingsVM,pubkey,data)
                }

                override fun onUpdate(data: ContactRelationship) {
                    persistBlockRelationship(this@ProfileSettingsVM,pubkey,data)
                }
            })
        }
        viewModelScope.launch {
            UserManager.getCurrentUser()?.let { user->
                ContactRelationshipRepo.observeRelationship(user.pubkey, pubkey).collect {
                    // No relationship yet means the contact is not blocked
                    if (it != null) {
                        // Every emission from the flow produces one UiState.Success, so unchanged
                        // blocked values are emitted again.
                        mutableEvents.emit(UiState.Success(it.blocked))
                    } else {
                        mutableEvents.emit(UiState.Success(false))

                    }
                }
            }
        }
    }
    /**
     * A null pubkey becomes the empty string for the lookup and for every call below.
     */
    fun updateBlock(pubkey:String?){
        viewModelScope.launch {
          // firstOrNull takes only the first value and stops collecting, so this is a one-shot
          // read rather than an ongoing observation.
          UserManager.getCurrentUser()?.let {user->
           ContactRelationshipRepo.observeRelationship(user.pubkey, pubkey.orEmpty()).firstOrNull().let {
               // A null relationship, or none read (a failed read emits nothing), leaves nothing to
               // unblock, so no update is sent.
               if(it != null){
                   // Same relationship, with the block cleared
                   val relationship=  RelationShip(it.state?:"",it.text?:"").apply {
                       // Null state or text become empty strings, and the state and deletion
                       // fields are copied over unchanged.
                       stateTime= it.stateTime
                       deleted=it.deleted
                       deletedTime=it.deletedTime
                       blocked=false
                       blockedTime=0

                   }

                   // When no MomentsService is found the moments step is skipped, but the
                   // friendship and room updates below still run.
                   val momnts= (service<MomentsService>())
                   momnts?.removeBlockRelationship(pubkey.orEmpty(),AppConfig.currentTime())

                   NostrClient.updateFriendShip(pubkey.orEmpty(),relationship)
                   // The room info for the contact is updated only after the friendship update
                   // call has returned.
                   ChatEventProcessor.updateRoomExtraInfo(pubkey.orEmpty(), GroupSettingUpdater(false, 2))
               }
           }
          }
        }
    }

    companion object{
        @JvmStatic
        fun persistBlockRelationship(vm:ProfileSettingsVM,pubkey:String,relationship: ContactRelationship?){
            vm.viewModelScope.launch {

            }
        }
    }

}
