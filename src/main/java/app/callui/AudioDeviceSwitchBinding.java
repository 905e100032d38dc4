/*
 * Binds the audio route sheet: a LinearLayout root holding a cancel TextView and a RecyclerView,
 * exposed as public final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up both children by id and builds the binding only once both are found, so a
 * built binding never holds a null view.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Binding of audio_device_switch, the sheet that picks the call's audio route.
 */
public final class AudioDeviceSwitchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cancelButton;
    public final RecyclerView recycler;

    private AudioDeviceSwitchBinding(LinearLayout rootView, TextView cancelButton, RecyclerView recycler) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AudioDeviceSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AudioDeviceSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.audio_device_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudioDeviceSwitchBinding bind(View rootView) {
        // id always holds the lookup in progress, so the error below names whichever view was
        // missing; cancel_button is checked before recycler.
        int id = R.id.cancel_button;
        TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                return new AudioDeviceSwitchBinding((LinearLayout) rootView, cancelButton, recycler);
            }
        }
        // Reached when either lookup returned null; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
