/*
 * Binds the audio device label of a list item whose root is a FrameLayout, either from a fresh
 * inflation or from an existing item view.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_audio_device.xml. */
public final class RecyclerItemAudioDeviceBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView audioDevice;

  public RecyclerItemAudioDeviceBinding(FrameLayout rootView, TextView audioDevice) {
    this.rootView = rootView;
    this.audioDevice = audioDevice;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached, with no parent.
   */
  public static RecyclerItemAudioDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemAudioDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only and addView runs afterwards, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_audio_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming audio_device's resource when the label is absent, and the
   * FrameLayout cast fails for any other root type.
   */
  public static RecyclerItemAudioDeviceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.audio_device;
      TextView audioDevice = ViewBindings.findChildViewById(rootView, id);
      if (audioDevice == null) {
        break missingId;
      }
      return new RecyclerItemAudioDeviceBinding((FrameLayout) rootView, audioDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
