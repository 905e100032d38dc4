/*
 * Callback for a permission result that finishes the host activity, with both type values taking
 * the same path.
 */
package com.belvivia.moss.toolkit.camera.fragments;

import android.app.Activity;

import kotlin.Unit;

public final class PermissionDeniedHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int type;
    public final PermissionsFragment fragment;

    public PermissionDeniedHandler(PermissionsFragment permissionsFragment, int type) {
        this.type = type;
        this.fragment = permissionsFragment;
    }

    @Override
    public final Object invoke(Object needKeyAccessor) {
        int type = this.type;
        ((Boolean) needKeyAccessor).booleanValue();
        switch (type) {
            case 0: {
                // getActivity returns null once the fragment is detached, and in that case finish
                // is skipped instead of throwing.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
