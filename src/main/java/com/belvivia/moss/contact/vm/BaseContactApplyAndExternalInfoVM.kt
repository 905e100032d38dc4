package com.belvivia.moss.contact.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.internal.h_2

import app.base.BaseActivity
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.observer.bindSubscription
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactTagRepo
import app.repo.flow.UserMetadataRepo
import app.viewmodel.StateViewModel

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class BaseContactApplyAndExternalInfoVM : StateViewModel<Boolean>() {

    var currentPubkey: String? = null

    //记录各请求的结果，全部为true时发出结果
    val results = ConcurrentHashMap<Int, Boolean>()

    /**
     * No replay: values emitted while nobody is collecting are dropped.
     */
    private val resultEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(0)

    val events2: MutableSharedFlow<Boolean> = resultEvents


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
        // The owner is cast to BaseActivity, so observeContact fails for any other LifecycleOwner.
        val activity = owner as BaseActivity<*, *>
        viewModelScope.launch { baseContactLoadCoroutine(pubkey, activity, this) }

    }

    companion object {
        fun calculateResult(vm: BaseContactApplyAndExternalInfoVM) {
            val results = vm.results
            //检查是否所有结果都==true
            val count = results.filter { it.value }.size
            // An empty map also passes this check, since zero trues equals zero entries.
            if (count == results.size)
                // This can launch more than once if several listeners complete after all results
                // are true.
                vm.viewModelScope.launch { CalculateResultRoutine(vm).run() }
        }

        fun submitAndGetId(
            pubkey: String, myTagId: String?, alias: String?, teleConv: List<TeleConv>?, hide: Boolean?
        ): String {
            val id = ChatEventProcessor.instance.updateRoomExtraInfo(
                pubkey,
                h_2(myTagId, alias, teleConv, hide, 2)
            ).id
            return id
        }
    }
}
