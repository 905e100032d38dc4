/*
 * Supplies CreateMomentsActivity with one object or side effect per invoke, picked by the type
 * fixed at construction. Type 0 builds a grid spacing decoration for a list. Type 1 builds a media
 * manager bound to the activity's mediaList view. Type 2 runs the activity's back handling, and
 * any other value calls CreateMomentsActivity.close. Results come back as a plain Object, so
 * callers must cast them to the kind their type produces.
 */
package com.belvivia.moss.moments.ui.moments.create;

import app.moments.ui.CreateMomentsMediaManager;
import app.lornerel.CreateMomentsBinding;

import com.belvivia.moss.base.util.DimenUtils;

import kotlin.Unit;

import com.drake.brv.annotaion.DividerOrientation;

public final class CreateMomentsSwitchInvoker implements functions.Action {
    public final int type;
    public final CreateMomentsActivity activity;

    public CreateMomentsSwitchInvoker(CreateMomentsActivity createMomentsActivity, int type) {
        this.type = type;
        this.activity = createMomentsActivity;
    }

    @Override // functions.Action
    public final Object invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        CreateMomentsActivity createMomentsActivity = this.activity;
        switch (type) {
            case 0: {
                int requestCode = CreateMomentsActivity.REQUEST_CODE;
                // Grid orientation puts the divider between columns as well as between rows;
                // DimenUtils.dp converts 6 dp to pixels before the value reaches setDivider.
                com.drake.brv.DefaultDecoration decoration = new com.drake.brv.DefaultDecoration(createMomentsActivity);
                decoration.setOrientation(DividerOrientation.GRID);
                decoration.setDivider(DimenUtils.dp(6), false);
                return decoration;
            }
            case 1: {
                int requestCode = CreateMomentsActivity.REQUEST_CODE;
                // getBinding is cast to CreateMomentsBinding to reach mediaList, and the
                // MediaListener is constructed around this same activity.
                return new CreateMomentsMediaManager(((CreateMomentsBinding) createMomentsActivity.getBinding()).mediaList, new CreateMomentsActivity.MediaListener(createMomentsActivity));
            }
            case 2: {
                int requestCode = CreateMomentsActivity.REQUEST_CODE;
                // Going through onBackPressed applies whatever back handling the activity has,
                // while the default branch calls close directly.
                createMomentsActivity.onBackPressed();
                return unit;
            }
            default:
                CreateMomentsActivity.close(createMomentsActivity);
                return unit;
        }
    }
}
