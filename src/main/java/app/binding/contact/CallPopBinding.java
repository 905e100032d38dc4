/*
 * Binds the call choice layout, whose three options are plain text views. inflate creates the tree
 * and passes its root to bind. bind requires voice, video and cancel in that order, returning a
 * binding over the LinearLayout root or throwing with the first missing view's resource name.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Call choice of a profile: voice call, video call or cancel.
 */
public final class CallPopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView voice;

    @NonNull
    public final TextView video;

    @NonNull
    public final TextView cancel;

    /**
     * Stores the views unchecked; bind is the path that guarantees them.
     */
    public CallPopBinding(@NonNull LinearLayout rootLayout, @NonNull TextView voice, @NonNull TextView video, @NonNull TextView cancel) {
        this.rootLayout = rootLayout;
        this.voice = voice;
        this.video = video;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CallPopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; with no parent the root element's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root rather than parent. parent
        // must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_call_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallPopBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.call_pop_voice;
            TextView voice = ViewBindings.findChildViewById(rootView, id);
            if (voice == null) {
                break missingId;
            }

            id = R.id.call_pop_video;
            TextView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.call_pop_cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new CallPopBinding((LinearLayout) rootView, voice, video, cancel);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
