/*
 * Opens a media picker preview as a fragment over the host activity, unless a call is in progress,
 * in which case it only shows a toast. It builds a SelectionOptions on a fresh selector and then,
 * when f_2.a() returns false, removes any fragment tagged "b" and adds a new b_2 fragment under
 * the same tag. Single mode turns on both single selection and the camera entry. The dispatcher
 * listener is attached only when videoEnabled is true.
 */
package com.belvivia.moss.media_preview;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import activitytracker.AppConfig;
import androidx.media3.extractor.metadata.id3.CallbackDispatcher;
import app.media2.NoopImageEngine;
import selection.SelectionOptions;

public final class PictureSelectClickListener implements View.OnClickListener {
    public final DeleteRoomConversationsErrorHandler fragment;
    public final CallbackDispatcher listener;
    public final boolean single;
    public final boolean videoEnabled;
    public PictureSelectClickListener(DeleteRoomConversationsErrorHandler fragment,
                                      boolean single,
                                      boolean videoEnabled,
                                      CallbackDispatcher listener) {
        this.fragment = fragment;
        this.single = single;
        this.videoEnabled = videoEnabled;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The call check runs before any selector object is created, so a blocked click allocates
        // nothing.
        if (AppConfig.isInCall()) {
            com.hjq.toast.Toaster.show(R.string.video_call_toast_feature_block);
            return;
        }
        DeleteRoomConversationsErrorHandler fragment = this.fragment;
        com.luck.picture.lib.basic.k0_2 selector = new com.luck.picture.lib.basic.k0_2(fragment.getActivity(), fragment);
        com.luck.picture.lib.basic.c0_2 insert = new com.luck.picture.lib.basic.c0_2(selector);
        NoopImageEngine engine = new NoopImageEngine();
        SelectionOptions options = insert.a;
        options.imageEngine = engine;
        options.gifEnabled = true;
        // The chained assignment gives singleSelect and displayCamera the same value, so they can
        // never differ.
        options.singleSelect = options.displayCamera = single;
        options.previewZoom = true;
        // fragmentManager starts as null, so a host that is not a FragmentActivity reaches the
        // null check below and throws.
        FragmentManager fragmentManager = null;
        options.callbackDispatcher = videoEnabled ? listener : null;
        options.interceptor = new androidx.media3.extractor.metadata.id3.g_2(26);
        // The preview listener is built even when the preview is skipped, but it is attached to
        // the options only inside the branch.
        DeleteRoomConversationsErrorLogger previewListener = new DeleteRoomConversationsErrorLogger(fragment);
        // When f_2.a() returns true, the whole preview launch is skipped and the configured
        // options go unused.
        if (!com.luck.picture.lib.utils.f_2.a()) {
            // selector.a holds the activity behind get(), and a null result means the activity is
            // gone, so the code stops with a NullPointerException.
            Activity activity = (Activity) selector.a.get();
            if (activity == null) {
                throw new NullPointerException("Activity cannot be null");
            }
            options.fragmentPreview = true;
            options.previewListener = previewListener;
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            if (fragmentManager == null) {
                throw new NullPointerException("FragmentManager cannot be null");
            }
            // drop a preview that is still attached before adding a new one
            Fragment previous = fragmentManager.findFragmentByTag("b");
            if (previous != null) {
                // The old fragment is removed in its own transaction, separate from the one that
                // adds the new preview.
                FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                removeTransaction.k(previous);
                removeTransaction.e();
            }
            com.luck.picture.lib.b_2 previewFragment = new com.luck.picture.lib.b_2();
            FragmentTransaction addTransaction = fragmentManager.beginTransaction();
            // The new preview is placed in the activity's root content view under tag "b", the
            // same tag the lookup above searches for, so a later click finds and removes it.
            addTransaction.h(android.R.id.content, previewFragment, "b", 1);
            addTransaction.c("b");
            addTransaction.e();
        }
    }
}
