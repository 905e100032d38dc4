package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.observer.ObserverRegistry
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import app.base.BaseActivity
import app.repo.flow.ContactTagRepo

internal suspend fun BaseContactApplyAndExternalInfoVM.baseContactLoadCoroutine(pubkey: String, activity: BaseActivity<*, *>, scope: CoroutineScope) {
    // A database error while querying tags goes to the not-found handler instead of being
    // rethrown.
    ContactTagRepo.getInstance()
        .queryTagsFlow(pubkey)
        .catchDBException { error ->
            loadNotFoundHandler(error)
        }
        .collect(ContactListCollector2(pubkey, this, scope))
    // collect suspends until the tag flow completes, so these bindings run only afterwards.
    ObserverRegistry.bind(
        activity,
        ApplyRequestObserver(this, pubkey)
    )
    ObserverRegistry.attach(
        activity,
        EditLimitEmitter()
    )
}
