/*
 * Gives typed access to the home screen layout: a title area with a progress indicator and an add
 * button, a banner with an icon and text, a sync text, the main list, sticky header texts and an
 * empty-state text. inflate creates the layout and calls bind. bind resolves every field by id
 * under the ConstraintLayout root and throws naming the first lookup that returned null. Every
 * returned field is therefore non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_home.xml. */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * A ConstraintLayout, since bind casts the supplied root to that class.
   */
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final LinearLayout statusView;

  /**
   * A ProgressBar, so the view under the id used for it in bind must be a ProgressBar or a
   * subclass.
   */
  public final ProgressBar titleProgress;

  /**
   * An ImageView; bind only locates it, and click handling is left to the caller.
   */
  public final ImageView addButton;

  public final LinearLayout bannerLayout;

  public final ImageView bannerIcon;

  public final TextView bannerText;

  /**
   * Declared as TextView, so the view under its id must be a TextView or a subclass despite the
   * field's name.
   */
  public final TextView syncLayout;

  public final RecyclerView recyclerView;

  public final TextView stickyContainer;

  public final TextView textStickyHolder;

  public final TextView emptyView;

  /**
   * Assigns all twelve references unchanged. Null checks happen only in bind, before this is
   * called.
   */
  public FragmentHomeBinding(ConstraintLayout rootView, TextView titleText, LinearLayout statusView, ProgressBar titleProgress, ImageView addButton, LinearLayout bannerLayout, ImageView bannerIcon, TextView bannerText, TextView syncLayout, RecyclerView recyclerView, TextView stickyContainer, TextView textStickyHolder, TextView emptyView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.statusView = statusView;
    this.titleProgress = titleProgress;
    this.addButton = addButton;
    this.bannerLayout = bannerLayout;
    this.bannerIcon = bannerIcon;
    this.bannerText = bannerText;
    this.syncLayout = syncLayout;
    this.recyclerView = recyclerView;
    this.stickyContainer = stickyContainer;
    this.textStickyHolder = textStickyHolder;
    this.emptyView = emptyView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and attachToParent false.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; inflation itself never attaches, so the
   * view is added exactly once.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below the root. The first one that returns null ends the block with
   * id still naming it, and the exception below reports that name.
   */
  public static FragmentHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // For example, if the title is present but the add button is not, the three lookups before
      // it succeed and the break happens with id equal to R.id.home_add.
      id = R.id.home_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.home_banner;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.home_status;
      ProgressBar titleProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleProgress == null) {
        break missingId;
      }
      id = R.id.home_add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.home_banner;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      id = R.id.home_banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }
      id = R.id.home_banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }
      id = R.id.home_sync;
      TextView syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }
      // The main list is a RecyclerView; the caller must set a layout manager and an adapter on
      // it.
      id = R.id.home_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.home_sticky_holder;
      TextView stickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }
      id = R.id.home_sticky_holder;
      TextView textStickyHolder = ViewBindings.findChildViewById(rootView, id);
      if (textStickyHolder == null) {
        break missingId;
      }
      // Also required, even though it shows an empty state. A layout without it makes bind throw
      // instead of returning a binding.
      id = R.id.home_empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Casting to ConstraintLayout happens last, after every child lookup has succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, titleText, statusView, titleProgress, addButton, bannerLayout, bannerIcon, bannerText, syncLayout, recyclerView, stickyContainer, textStickyHolder, emptyView);
    }
    // Turns the numeric id held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
