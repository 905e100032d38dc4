/*
 * Opens one of four screens from MyFragment on click, chosen by the type given at construction: 0
 * opens the profile, 1 the QR code screen, 2 settings, and any other value feedback. Every branch
 * first checks that the fragment still has an activity, because getActivity returns null once the
 * fragment is detached and the intent needs that context. A click in that state does nothing.
 */
package com.belvivia.moss.my;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;

import com.belvivia.moss.my.profile.MyProfileActivity;
import com.belvivia.moss.my.settings.FeedbackActivity;
import com.belvivia.moss.my.settings.SettingsActivity;
import com.belvivia.moss.toolkit.qr.QRCodeActivity;

public final class MyFragmentClickListener implements View.OnClickListener {
    public final int type;
    public final MyFragment fragment;

    public MyFragmentClickListener(MyFragment myFragment, int type) {
        this.type = type;
        this.fragment = myFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        MyFragment myFragment = this.fragment;
        switch (type) {
            case 0: {
                FragmentActivity activity = myFragment.getActivity();
                if (activity != null) {
                    int flags = MyProfileActivity.DEFAULT_FLAGS;
                    // startActivity is called on the fragment, with the attached activity used
                    // only as the intent's context.
                    myFragment.startActivity(new Intent(activity, MyProfileActivity.class));
                    break;
                }
                break;
            }
            case 1: {
                FragmentActivity activity = myFragment.getActivity();
                if (activity != null) {
                    int flags = QRCodeActivity.DEFAULT_FLAGS;
                    // This branch builds its intent through QRCodeActivity.IntentFactory instead
                    // of a plain explicit Intent like the other branches.
                    myFragment.startActivity(QRCodeActivity.IntentFactory.createIntent(activity));
                    break;
                }
                break;
            }
            case 2: {
                FragmentActivity activity = myFragment.getActivity();
                if (activity != null) {
                    int value = SettingsActivity.defaultValue;
                    myFragment.startActivity(new Intent(activity, SettingsActivity.class));
                    break;
                }
                break;
            }
            // Any type above 2, or a negative one, ends up on the feedback screen.
            default: {
                FragmentActivity activity = myFragment.getActivity();
                if (activity != null) {
                    int flags = FeedbackActivity.DEFAULT_FLAGS;
                    myFragment.startActivity(new Intent(activity, FeedbackActivity.class));
                    break;
                }
                break;
            }
        }
    }
}
