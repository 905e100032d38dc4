package com.belvivia.moss.base.manager;

import com.belvivia.moss.base.eventbus.CoroutineEventBus;
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus;
import com.belvivia.moss.base.model.eventbus.SubscribeStatus;
import com.belvivia.moss.sdk.model.UiError;
import com.belvivia.moss.sdk.nostr.model.Event;

import java.util.List;

import kotlin.u2_2;

import kotlinx.coroutines.r0_2;

/**
 * Kind 0 handles a sync failure; any other kind processes a batch of synced events.
 */
public final class SyncResultHandler implements functions.CheckAction {
    public final int kind;
    public final SyncCoordinator.SyncJob syncer;
    public final RetryOnResult retryHandler;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                UiError uiError = (UiError) value;
                CoroutineEventBus.instance.postSticky(new HomeTitleStatus(SubscribeStatus.FAILED));
                this.syncer.onError(uiError);
                // After an error the retry handler is told of failure, which relaunches the
                // history fetch.
                this.retryHandler.invoke(Boolean.FALSE);
                return u2_2.a;
            }
            default: {
                List list = (List) value;
                // The batch is dropped while the sync scope is inactive, and then neither onSynced
                // nor the retry handler is called.
                if (r0_2.e(SyncCoordinator.scope)) {
                    for (Object item : list) {
                        Event onEvent = this.syncer.onEvent((Event) item);
                        if (onEvent != null) {
                            // Only events the syncer accepts move the saved since time forward, so
                            // skipped events do not advance the sync position.
                            this.syncer.saveSince(onEvent.getCreatedAt());
                        }
                    }
                    this.syncer.onSynced();
                    this.retryHandler.invoke(Boolean.TRUE);
                }
                return u2_2.a;
            }
        }
    }

    public SyncResultHandler(SyncCoordinator.SyncJob syncJob, RetryOnResult retryOnResult, int kind) {
        this.kind = kind;
        this.syncer = syncJob;
        this.retryHandler = retryOnResult;
    }
}
