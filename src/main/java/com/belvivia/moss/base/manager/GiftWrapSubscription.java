/*
 * Drives a two-step relay subscription for a user. Kind 0 fetches gift-wrap history, and kind 1
 * subscribes to group filters over the sinceTime to untilTime window and then calls onComplete. A
 * kind 0 task hands a kind 1 copy of itself, built from the same fields, to both the fetch's error
 * path and its event callback.
 */
package com.belvivia.moss.base.manager;

import com.belvivia.moss.sdk.model.req.account.User;
import com.belvivia.moss.sdk.nostr.model.Filter;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GiftWrapSubscription implements Function0<Object> {
    public final int kind;
    public final User user;
    public final String topic;
    public final List filters;
    public final long sinceTime;
    public final long untilTime;
    /**
     * This may be null; the group step checks for that before calling it.
     */
    public final Function0<Object> onComplete;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The kind 1 copy carries the same user, topic, filters, time window and
                // completion callback into the group-filter step.
                GiftWrapSubscription giftWrapSubscription = new GiftWrapSubscription(this.user, this.topic, this.filters, this.sinceTime, this.untilTime, this.onComplete, 1);
                // The fetch starts at 0 rather than sinceTime, so it covers all history up to
                // untilTime. A failed fetch goes on with the group filters as well.
                RelayFilterScope.INSTANCE.launchFetch(Collections.singletonList(Filter.Companion.createGiftWarpFilter(giftWrapSubscription.user.getPubkey(),
                        Collections.singletonList("3045"), 0L, giftWrapSubscription.untilTime, Collections.singletonList(giftWrapSubscription.topic), giftWrapSubscription.filters, null)),
                        error -> {
                            giftWrapSubscription.invoke();
                            return Unit.INSTANCE;
                        }, new EventCallback(giftWrapSubscription.user, giftWrapSubscription, 2), -1);
                return Unit.INSTANCE;
            }
            default: {
                // Unlike the gift-wrap fetch, the group subscription uses the original sinceTime
                // as its lower bound.
                new GroupFilterSubscriber().subscribeGroupFilters(this.user, this.topic, this.filters, this.sinceTime, this.untilTime, null, () -> {
                    if (this.onComplete != null) {
                        this.onComplete.invoke();
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }
        }
    }

    public GiftWrapSubscription(User user, String topic, List filters, long sinceTime, long untilTime, Function0<Object> onComplete, int kind) {
        this.kind = kind;
        this.user = user;
        this.topic = topic;
        this.filters = filters;
        this.sinceTime = sinceTime;
        this.untilTime = untilTime;
        this.onComplete = onComplete;
    }
}
