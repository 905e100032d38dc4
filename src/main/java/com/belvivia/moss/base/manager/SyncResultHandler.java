/*
 * Turns one sync job's fetch outcome into progress updates. Kind 0 handles a UiError failure, and
 * any other kind handles a list of fetched events. In both cases a success flag goes to the stored
 * one-argument handler, false after an error and true after the events are applied.
 */
package com.belvivia.moss.base.manager;

import com.belvivia.moss.base.eventbus.CoroutineEventBus;
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus;
import com.belvivia.moss.base.model.eventbus.SubscribeStatus;
import com.belvivia.moss.sdk.model.UiError;
import com.belvivia.moss.sdk.nostr.model.Event;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScopeKt;


public final class SyncResultHandler implements Function1<Object, Object> {
    public final int kind;
    public final SyncCoordinator.SyncJob syncer;
    public final Function1<Object, Object> retryHandler;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                UiError uiError = (UiError) value;
                // The failed status is posted as sticky before the job and the handler hear about
                // the error.
                CoroutineEventBus.instance.postSticky(new HomeTitleStatus(SubscribeStatus.FAILED));
                this.syncer.onError(uiError);
                this.retryHandler.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) value;
                // If the coordinator scope is no longer active, the events are dropped and the
                // handler is never called, so nothing continues the sync chain.
                if (CoroutineScopeKt.isActive(SyncCoordinator.INSTANCE.getScope())) {
                    for (Object item : list) {
                        Event onEvent = this.syncer.onEvent((Event) item);
                        // Only events that onEvent returns are saved as a since point, with one
                        // saveSince call per returned event, in list order.
                        if (onEvent != null) {
                            this.syncer.saveSince(onEvent.getCreatedAt());
                        }
                    }
                    this.syncer.onSynced();
                    this.retryHandler.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public SyncResultHandler(SyncCoordinator.SyncJob syncJob, Function1<Object, Object> retryOnResult, int kind) {
        this.kind = kind;
        this.syncer = syncJob;
        this.retryHandler = retryOnResult;
    }
}
