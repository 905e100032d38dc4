/*
 * Continues a sync chain from a Boolean outcome: success moves on with the next count, and failure
 * relaunches the relay history fetch with the same count and items.
 */
package com.belvivia.moss.base.manager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RetryOnResult implements Function1<Object, Object> {
    public final ArrayList items;
    public final int retryCount;

    @Override
    public final Object invoke(Object result) {
        boolean succeeded = ((Boolean) result).booleanValue();
        ArrayList items = this.items;
        int retryCount = this.retryCount;
        // Example: with retryCount 2, success calls syncAt(3, items), while failure refetches with
        // 2. The result must be a non-null Boolean, or the cast above fails.
        if (succeeded) {
            SyncCoordinator.INSTANCE.syncAt(retryCount + 1, items);
        } else {
            BuildersKt.launch(SyncCoordinator.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> RelayHistoryFetchCoroutineKt.fetchRelayHistory(items, retryCount, continuation));
        }
        return Unit.INSTANCE;
    }

    public RetryOnResult(int retryCount, ArrayList items) {
        this.items = items;
        this.retryCount = retryCount;
    }
}
