/*
 * Gathers one contact's state for a screen. observeContact ties relationship, metadata and tag
 * listeners to a lifecycle owner and starts a load coroutine. The listeners mark entries in
 * results and then call calculateResult. When every entry in results is true, calculateResult
 * launches CalculateResultRoutine, which emits Success(true) on the inherited UI state.
 * submitAndGetId stands apart from this and publishes changed contact extra info through
 * ChatEventProcessor.
 */
package com.belvivia.moss.contact.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.base.BaseActivity
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.observer.bindSubscription
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactTagRepo
import app.repo.flow.UserMetadataRepo
import app.viewmodel.StateViewModel

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class BaseContactApplyAndExternalInfoVM : StateViewModel<Boolean>() {

    var currentPubkey: String? = null

    //记录各请求的结果，全部为true时发出结果
    val results = ConcurrentHashMap<Int, Boolean>()

    private val resultEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(0)

    /**
     * This is the same instance as resultEvents, so emits on either one reach the same collectors;
     * with replay 0, a value emitted while nobody collects is dropped.
     */
    val events2: MutableSharedFlow<Boolean> = resultEvents

    /** The contact's extra info (alias, remark and the list the tag flow gave), or not found. */
    val eventFlow: MutableSharedFlow<UiState<MetaDataExternalInfo>> = MutableSharedFlow(0)


    fun observeContact(owner: LifecycleOwner, pubkey: String) {
        owner.bindSubscription(
            ContactRelationshipRepo,
            ContactRelationshipListener(this, pubkey)
        )
        owner.bindSubscription(
            UserMetadataRepo.instance,
            PubkeyMetadataListener(this, pubkey)
        )
        owner.bindSubscription(ContactTagRepo.instance, ContactTagListener(this, pubkey))
        // The owner must be a BaseActivity; otherwise this cast throws ClassCastException after
        // all three listeners are already bound.
        val activity = owner as BaseActivity<*, *>
        viewModelScope.launch { baseContactLoadCoroutine(pubkey, activity, this) }

    }

    companion object {
        fun calculateResult(vm: BaseContactApplyAndExternalInfoVM) {
            val results = vm.results
            //检查是否所有结果都==true
            val count = results.filter { it.value }.size
            // An empty map also passes, since 0 equals 0; with entries {1: true, 2: false}, count
            // is 1 of 2 and nothing is launched.
            if (count == results.size)
                vm.viewModelScope.launch { CalculateResultRoutine(vm).run() }
        }

        /**
         * Publishes the contact's extra info with the given fields changed (a null one is kept):
         * alias, remark, tags, and whether the contact is saved; gives the event id.
         */
        fun submitAndGetId(
            pubkey: String, alias: String?, remark: String?, tags: List<String>?, saveToContacts: Boolean?
        ): String {
            val id = ChatEventProcessor.instance.updateRoomExtraInfo(pubkey) { info ->
                alias?.let { info.alias = it }
                remark?.let { info.remark = it }
                tags?.let { info.tags = it }
                saveToContacts?.let { info.saveToContacts = it }
            }?.id.orEmpty()
            return id
        }
    }
}
