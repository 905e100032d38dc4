package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.observer.ListenerRemovalObserver
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import app.base.BaseActivity
import app.repo.flow.ContactTagRepo

internal suspend fun BaseContactApplyAndExternalInfoVM.baseContactLoadCoroutine(pubkey: String, activity: BaseActivity<*, *>, scope: CoroutineScope) {
    // A database error while querying tags goes to the not-found handler instead of being
    // rethrown.
    ContactTagRepo.instance
        .queryTags(pubkey)
        .catchDBException { error ->
            LoadNotFoundHandler(this)(error)
        }
        .collect(ContactListCollector2(pubkey, this, scope))
    // collect suspends until the tag flow completes, so these bindings run only afterwards.
    // The relay listener is registered under this view model's key and removed with the activity.
    val listenerKey = hashCode().toString()
    MossNostrObservable.addListener(
        listenerKey,
        ApplyRequestObserver(this, pubkey)
    )
    activity.lifecycle.addObserver(
        ListenerRemovalObserver(listenerKey)
    )
}
