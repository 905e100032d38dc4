/*
 * Ties a repository store registration to a LifecycleOwner: the owner's hashCode string becomes
 * the id, a RepoSubscriptionObserver is attached to unregister that id on destroy, and the
 * callback is registered. The two top-level functions only delegate to the object, one plain and
 * one as a LifecycleOwner extension.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.LifecycleOwner

import app.repo.flow.BaseRepo

import base.SubscriptionCallback

object SubscriptionBinder {

    fun <T, R : SubscriptionCallback<T>> bindSubscription(owner: LifecycleOwner, repo: BaseRepo<T, R>, callback: R?) {
        val id = owner.hashCode().toString()
        owner.lifecycle.addObserver(RepoSubscriptionObserver(repo, id))
        repo.getStore().register(id, callback)
    }
}

/**
 * Registers callback with the repository's store for as long as owner lives.
 */
fun <T, R : SubscriptionCallback<T>> bindSubscription(owner: LifecycleOwner, repo: BaseRepo<T, R>, callback: R?) {
    SubscriptionBinder.bindSubscription(owner, repo, callback)
}

/**
 * JvmName keeps this extension's JVM signature apart from the top-level function above, since both
 * would compile to the same static method taking the owner first.
 */
@JvmName("bindOwnerSubscription")
fun <T, R : SubscriptionCallback<T>> LifecycleOwner.bindSubscription(repo: BaseRepo<T, R>, callback: R?) {
    SubscriptionBinder.bindSubscription(this, repo, callback)
}
