/*
 * Holds typed references to the views of an article share card and builds them from a view tree
 * that is already inflated. bind looks up each required child by resource ID in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names that ID. Only
 * when every lookup succeeds does it cast the root to FrameLayout and construct the binding. All
 * fields are final and set once in the constructor, so a binding always reflects the tree it was
 * bound to.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;

public final class ArticleShareBinding implements ViewBinding {

  public final FrameLayout rootView;

  public final View articleDivider;

  public final AppCompatImageView accountAvatar;

  public final LottieAnimationView articlePicture;

  public final AppCompatTextView accountName;

  public final AppCompatTextView articleDescription;

  public final AppCompatTextView articleTitle;

  public ArticleShareBinding(
      FrameLayout rootView,
      View articleDivider,
      AppCompatImageView accountAvatar,
      LottieAnimationView articlePicture,
      AppCompatTextView accountName,
      AppCompatTextView articleDescription,
      AppCompatTextView articleTitle
  ) {
    this.rootView = rootView;
    this.articleDivider = articleDivider;
    this.accountAvatar = accountAvatar;
    this.articlePicture = articlePicture;
    this.accountName = accountName;
    this.articleDescription = articleDescription;
    this.articleTitle = articleTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ArticleShareBinding bind(View view) {
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the view that was
    // not found; the code after the block relies on this to build its message.
    missingId: {
      id = R.id.article_divider;
      View articleDivider = ViewBindings.findChildViewById(view, id);
      if (articleDivider == null) {
        break missingId;
      }

      id = R.id.iv_article_avatar;
      AppCompatImageView accountAvatar = ViewBindings.findChildViewById(view, id);
      if (accountAvatar == null) {
        break missingId;
      }

      id = R.id.iv_article_picture;
      LottieAnimationView articlePicture = ViewBindings.findChildViewById(view, id);
      if (articlePicture == null) {
        break missingId;
      }

      // The intro container must be present or bind fails, but the found view is not passed to the
      // constructor, so this step only checks that it exists.
      id = R.id.ll_article_intro;
      LinearLayoutCompat llArticleIntro = ViewBindings.findChildViewById(view, id);
      if (llArticleIntro == null) {
        break missingId;
      }

      id = R.id.tv_article_name;
      AppCompatTextView accountName = ViewBindings.findChildViewById(view, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.tv_share_article_desc;
      AppCompatTextView articleDescription = ViewBindings.findChildViewById(view, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.tv_share_article_title;
      AppCompatTextView articleTitle = ViewBindings.findChildViewById(view, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, so a root that is not a FrameLayout shows
      // up as a ClassCastException rather than as a missing-ID error.
      return new ArticleShareBinding((FrameLayout) view, articleDivider, accountAvatar,
          articlePicture, accountName, articleDescription, articleTitle);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form; for
    // example, a missing avatar gives a message ending in id/iv_article_avatar.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
