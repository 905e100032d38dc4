/*
 * Records that a mixed image did not load by setting its data's load-success flag to false. The
 * int given at construction picks between two branches that do the same thing, so any value gives
 * this result.
 */
package com.belvivia.moss.home.adapter;

import com.belvivia.moss.home.model.TeamMixedImageData;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class TeamMixedImageResetInvoker implements Function0<Unit> {
    public final TeamMixedImageData message;
    public final int invokeId;

    public TeamMixedImageResetInvoker(TeamMixedImageData teamMixedImageData, int i) {
        this.invokeId = i;
        this.message = teamMixedImageData;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.invokeId) {
            case 0:
                this.message.setLoadSuccess(false);
                return unit;
            default:
                this.message.setLoadSuccess(false);
                return unit;
        }
    }
}
