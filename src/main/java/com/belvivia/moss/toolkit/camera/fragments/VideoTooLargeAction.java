/*
 * Callback bound to a video fragment that either shows the fragment's dialog or dismisses it and
 * shows the video-too-large toast. Types 0 and 1 expect a VideoViewerFragment and any other value
 * expects a VideoTrimmingFragment, or the cast throws.
 */
package com.belvivia.moss.toolkit.camera.fragments;

import app.ui.base.BaseViewBindingFragment;

import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.hjq.toast.Toaster;

import kotlin.Unit;

public final class VideoTooLargeAction implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final BaseViewBindingFragment fragment;

    public VideoTooLargeAction(BaseViewBindingFragment baseViewBindingFragment, int type) {
        this.type = type;
        this.fragment = baseViewBindingFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ((VideoViewerFragment) this.fragment).showDialog();
                return Unit.INSTANCE;
            case 1:
                VideoViewerFragment videoViewerFragment = (VideoViewerFragment) this.fragment;
                // In both toast branches the dialog is dismissed before the toast is shown. The
                // two branches differ only in the fragment class they cast to.
                videoViewerFragment.dismissDialog();
                Toaster.show(R.string.chat_panel_camera_video_too_large_toast);
                return Unit.INSTANCE;
            default:
                VideoTrimmingFragment videoTrimmingFragment = (VideoTrimmingFragment) this.fragment;
                videoTrimmingFragment.dismissDialog();
                Toaster.show(R.string.chat_panel_camera_video_too_large_toast);
                return Unit.INSTANCE;
        }
    }
}
