/*
 * Unregisters the given id from the repository's store when the owner is destroyed, undoing the
 * register call that SubscriptionBinder makes.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.repo.flow.BaseRepo

class RepoSubscriptionObserver(
    private val repo: BaseRepo<*, *>,
    private val id: String
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        repo.getStore().unregister(id)
    }
}
