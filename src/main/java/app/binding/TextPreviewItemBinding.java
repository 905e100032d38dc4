/*
 * Binds a FrameLayout root that holds a text preview view. bind finds the preview by the
 * conversation_preview ID, throws a NullPointerException naming that ID if it is absent, and
 * otherwise casts the root and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageTextPreviewView;

public final class TextPreviewItemBinding implements ViewBinding {

  public final FrameLayout rootView;

  public final MessageTextPreviewView previewView;

  public TextPreviewItemBinding(
      FrameLayout rootView,
      MessageTextPreviewView previewView
  ) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextPreviewItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_preview;
      MessageTextPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of another type throws ClassCastException,
      // not the missing-ID error.
      return new TextPreviewItemBinding((FrameLayout) rootView, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
