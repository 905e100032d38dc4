package com.belvivia.moss.base.manager;

import com.belvivia.moss.sdk.model.req.account.User;
import com.belvivia.moss.sdk.nostr.model.Filter;

import app.popup.ActionCallback;

import java.util.List;

import kotlin.u2_2;

/**
 * Kind 0 fetches gift-wrap events first, then hands off to a kind 1 copy that subscribes to group
 * filters with the same arguments.
 */
public final class GiftWrapSubscription implements functions.Action {
    public final int kind;
    public final User user;
    public final String topic;
    public final List filters;
    public final long sinceTime;
    public final long untilTime;
    public final functions.Action onComplete;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                kotlinx.coroutines.internal.g_2 syncScope = SyncCoordinator.scope;
                GiftWrapSubscription giftWrapSubscription = new GiftWrapSubscription(this.user, this.topic, this.filters, this.sinceTime, this.untilTime, this.onComplete, 1);
                kotlinx.coroutines.internal.g_2 relayScope = RelayFilterScope.scope;
                // The fetch starts at 0 rather than sinceTime, so it covers all history up to
                // untilTime.
                RelayFilterScope.launchFetch(kotlin.collections.z0_2.P(Filter.Companion.createGiftWarpFilter(giftWrapSubscription.user.getPubkey(),
                        kotlin.collections.z0_2.P("3045"), 0L, giftWrapSubscription.untilTime, kotlin.collections.z0_2.P(giftWrapSubscription.topic), giftWrapSubscription.filters, null)),
                        new androidx.camera.core.impl.utils.t_2(giftWrapSubscription, 9), new EventCallback(giftWrapSubscription.user, giftWrapSubscription, 2), -1);
                return u2_2.a;
            }
            default: {
                kotlinx.coroutines.internal.g_2 syncScope = SyncCoordinator.scope;
                // The completion callback is passed on only to this step, so it fires after the
                // group subscription and not after the gift-wrap fetch.
                new GroupFilterSubscriber().subscribeGroupFilters(this.user, this.topic, this.filters, this.sinceTime, this.untilTime, null, new ActionCallback(this.onComplete, 10));
                return u2_2.a;
            }
        }
    }

    public GiftWrapSubscription(User user, String topic, List filters, long sinceTime, long untilTime, functions.Action onComplete, int kind) {
        this.kind = kind;
        this.user = user;
        this.topic = topic;
        this.filters = filters;
        this.sinceTime = sinceTime;
        this.untilTime = untilTime;
        this.onComplete = onComplete;
    }
}
