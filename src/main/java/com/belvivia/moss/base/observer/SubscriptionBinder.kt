package com.belvivia.moss.base.observer

import androidx.lifecycle.LifecycleOwner

import app.repo.flow.BaseRepo

import subscription.SubscriptionCallback

object SubscriptionBinder {

    /**
     * The id is the owner's hash code, so binding the same owner twice reuses one key in the
     * store.
     */
    fun bindSubscription(owner: LifecycleOwner, repo: BaseRepo, callback: SubscriptionCallback?) {
        val id = owner.hashCode().toString()
        // The observer is added before registering, so the destroy cleanup is attached before the
        // callback goes in.
        owner.lifecycle.addObserver(RepoSubscriptionObserver(repo, id))
        repo.store.register(id, callback)
    }
}
