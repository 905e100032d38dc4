/*
 * Click handler for the trimming screen. Type 0 calls d on the result of h_2.a for the fragment,
 * and any other type shows the fragment's dialog and starts trimming in the bound VideoEditor.
 */
package com.belvivia.moss.toolkit.camera.fragments;

import android.view.View;

import app.ui.base.BaseViewBindingFragment;

import com.belvivia.moss.toolkit.videotrimmer.view.VideoEditor;

import toolkitbinding.VideoTrimmingBinding;

public final class VideoTrimClickListener implements View.OnClickListener {
    public final int type;
    public final VideoTrimmingFragment fragment;

    public VideoTrimClickListener(VideoTrimmingFragment videoTrimmingFragment, int type) {
        this.type = type;
        this.fragment = videoTrimmingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                androidx.navigation.fragment.h_2.a(this.fragment).d();
                return;
            default:
                BaseViewBindingFragment fragment = this.fragment;
                // The editor is read from the binding before the dialog is shown. getBinding must
                // return a VideoTrimmingBinding or the cast throws.
                VideoEditor videoEditor = ((VideoTrimmingBinding) fragment.getBinding()).videoEditor;
                // showDialog runs before startTrim, so the dialog is already up when trimming
                // begins.
                fragment.showDialog();
                videoEditor.startTrim();
                return;
        }
    }
}
