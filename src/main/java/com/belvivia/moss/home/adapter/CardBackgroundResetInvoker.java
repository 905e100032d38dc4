/*
 * Clears a content card's background to transparent as a no-argument Kotlin function. The id 0
 * branch and every other id run the same call, so the int stored at construction does not change
 * the result.
 */
package com.belvivia.moss.home.adapter;

import android.graphics.Color;

import app.binding.ContentCardBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CardBackgroundResetInvoker implements Function0<Unit> {
    public final ContentCardBinding holder;
    public final int wrappedCls;

    public CardBackgroundResetInvoker(ContentCardBinding contentCardBinding, int i) {
        this.wrappedCls = i;
        this.holder = contentCardBinding;
    }

    @Override
    public final Unit invoke() {
        ContentCardBinding contentCardBinding = this.holder;
        Unit unit = Unit.INSTANCE;
        switch (this.wrappedCls) {
            case 0:
                contentCardBinding.contentCard.setCardBackgroundColor(Color.TRANSPARENT);
                return unit;
            default:
                contentCardBinding.contentCard.setCardBackgroundColor(Color.TRANSPARENT);
                return unit;
        }
    }
}
