/*
 * Click handler for the camera screens whose type picks both the action and the class the stored
 * fragment must have: 0 flips the lens and passes a Disable2FaEmitter to k_2.c, 1 closes the
 * capture activity, and any other value passes an ImageViewerCoroutine to k_2.c.
 */
package com.belvivia.moss.toolkit.camera.fragments;

import android.view.View;

import androidx.fragment.app.q_2;
import androidx.lifecycle.a1_2;

import com.belvivia.moss.moments.util.MomentsLazyLoader;

import kotlinx.coroutines.k_2;

public final class CameraClickListener implements View.OnClickListener {
    /**
     * Must match the class of target: 0 and 1 require a CaptureFragment and any other value an
     * ImageViewerFragment, or the cast in onClick throws ClassCastException.
     */
    public final int type;
    public final q_2 target;

    public CameraClickListener(q_2 fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CaptureFragment captureFragment = (CaptureFragment) this.target;
                // Any value other than 1 becomes 1, so 1 gives 0 and 0 gives 1.
                captureFragment.lensFacing = captureFragment.lensFacing == 1 ? 0 : 1;
                MomentsLazyLoader loader = new MomentsLazyLoader(27);
                k_2.c(a1_2.a(captureFragment), null, new Disable2FaEmitter(captureFragment, loader, null), 3);
                return;
            case 1:
                ((CaptureFragment) this.target).requireActivity().finish();
                return;
            default:
                ImageViewerFragment imageViewerFragment = (ImageViewerFragment) this.target;
                k_2.c(a1_2.a(imageViewerFragment), null, new ImageViewerCoroutine(imageViewerFragment, null), 3);
                return;
        }
    }
}
