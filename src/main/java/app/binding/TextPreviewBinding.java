/*
 * Wraps the text preview layout so the content view is reached through a field rather than a
 * lookup. inflate creates the tree and passes its root to bind. bind requires both views, building
 * the binding when both exist and otherwise throwing with the missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_conversation_text_preview.xml. */
public final class TextPreviewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout layoutRoot;

  public final TextView textContent;

  public TextPreviewBinding(FrameLayout rootView, FrameLayout layoutRoot, TextView textContent) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textContent = textContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextPreviewBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static TextPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_conversation_text_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_preview_layout_root;
      FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }
      id = R.id.text_preview_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }
      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new TextPreviewBinding((FrameLayout) rootView, layoutRoot, textContent);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
