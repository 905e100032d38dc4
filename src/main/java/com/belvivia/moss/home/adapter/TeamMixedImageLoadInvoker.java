/*
 * Marks a mixed image as loaded, as a no-argument Kotlin function. invoke makes the card
 * background transparent and then sets the data's load-success flag to true.
 */
package com.belvivia.moss.home.adapter;

import android.graphics.Color;

import app.binding.TeamMixedImageBinding;

import com.belvivia.moss.home.model.TeamMixedImageData;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class TeamMixedImageLoadInvoker implements Function0<Unit> {
    public final TeamMixedImageBinding holder;
    public final TeamMixedImageData message;
    public final int invokeId;

    public TeamMixedImageLoadInvoker(TeamMixedImageBinding teamMixedImageBinding, TeamMixedImageData teamMixedImageData, int i) {
        this.invokeId = i;
        this.holder = teamMixedImageBinding;
        this.message = teamMixedImageData;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // Id 0 and every other id run the same two steps in the same order, so the id stored at
        // construction does not change the outcome.
        switch (this.invokeId) {
            case 0:
                this.holder.card.setCardBackgroundColor(Color.TRANSPARENT);
                this.message.setLoadSuccess(true);
                return unit;
            default:
                this.holder.card.setCardBackgroundColor(Color.TRANSPARENT);
                this.message.setLoadSuccess(true);
                return unit;
        }
    }
}
