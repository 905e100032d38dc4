package com.belvivia.moss.base.manager;

import java.util.ArrayList;

import kotlin.u2_2;

/**
 * On success the sync moves on with the count raised by one; on failure the relay history fetch is
 * relaunched with the same count.
 */
public final class RetryOnResult implements functions.CheckAction {
    public final ArrayList items;
    public final int retryCount;

    @Override
    public final Object invoke(Object result) {
        boolean succeeded = ((Boolean) result).booleanValue();
        ArrayList items = this.items;
        int retryCount = this.retryCount;
        if (succeeded) {
            // For example, a call made with a count of 2 resumes at 3.
            SyncCoordinator.syncAt(retryCount + 1, items);
        } else {
            kotlinx.coroutines.k_2.c(SyncCoordinator.scope, null, new RelayHistoryFetchCoroutine(items, retryCount, null), 3);
        }
        return u2_2.a;
    }

    public RetryOnResult(int retryCount, ArrayList items) {
        this.items = items;
        this.retryCount = retryCount;
    }
}
