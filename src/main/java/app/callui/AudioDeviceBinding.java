/*
 * Holds typed references into an inflated layout whose root is a FrameLayout containing a required
 * audio-device TextView; bind looks up that child and builds the holder.
 */
package app.callui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AudioDeviceBinding implements ViewBinding {
    public final TextView audioDevice;
    public final FrameLayout container;
    public final FrameLayout root;

    public AudioDeviceBinding(FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView) {
        this.root = frameLayout;
        this.audioDevice = textView;
        this.container = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static AudioDeviceBinding bind(View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.audio_device);
        if (textView != null) {
            // The root view fills both root and container, so both fields reference the same
            // FrameLayout; a root of another type throws ClassCastException.
            return new AudioDeviceBinding((FrameLayout) view, (FrameLayout) view, textView);
        }
        // The message names the missing child by resource name rather than by numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.audio_device)));
    }
}
