package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.belvivia.moss.base.widget.UniEditText;
import com.belvivia.moss.home.widget.QuotedMessageLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Holds references to the chat input views; only a constructor is provided, so whoever builds it
 * must supply every view already resolved.
 */
public final class ChatInputBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final View divider;

  public final TextView githubEditTokenSubtitle;

  public final TextView githubEditTokenTitle;

  public final FrameLayout groupAttachContainer;

  public final UniEditText groupInputEdit;

  public final ConstraintLayout groupInputLayout;

  public final CheckBox groupLisMuted;

  public final ImageView iconEmoji;

  public final View input;

  public final ImageView insideInfoIcon;

  public final Group insideMentionHintGroup;

  public final EmojiPickerView layoutEmoji;

  public final TextView numberOfMentionedPeople;

  public final ConstraintLayout replyLayout;

  public final RecyclerView rvMention;

  public final QuotedMessageLayout sessionReplyContent;

  public final RecyclerView userList;

  public final PageRefreshLayout userRefresh;

  public final ConstraintLayout viewBottom;

  public final LinearLayout viewBottomInfo;

  public final TextView viewSend;

  public final MaterialCheckBox viewUnselected;

  public final TextView wallInputAttach;

  public final FrameLayout wallInputBottomSheetOverlay;

  public final View wallInputEditContainer;

  public final LinearLayoutCompat wallInputGiphySelect;

  public final TextView wallInputGiphySelectActionText;

  public final ImageView wallInputGiphySelectGiphyIcon;

  public final AppCompatTextView wallInputGiphySelectTitle;

  public final TextView wallInputItemDesc;

  public final View wallInputPostDivider;

  public final ImageView wallInputSelector;

  public final TextView wallInputSelectorTag;

  public final TextView wallInputSuffix;

  /**
   * Every argument is stored as given without null checks, so a null passed here surfaces later
   * where the field is used.
   */
  public ChatInputBinding(
      ConstraintLayout rootView,
      View divider,
      TextView githubEditTokenSubtitle,
      TextView githubEditTokenTitle,
      FrameLayout groupAttachContainer,
      UniEditText groupInputEdit,
      ConstraintLayout groupInputLayout,
      CheckBox groupLisMuted,
      ImageView iconEmoji,
      View input,
      ImageView insideInfoIcon,
      Group insideMentionHintGroup,
      EmojiPickerView layoutEmoji,
      TextView numberOfMentionedPeople,
      ConstraintLayout replyLayout,
      RecyclerView rvMention,
      QuotedMessageLayout sessionReplyContent,
      RecyclerView userList,
      PageRefreshLayout userRefresh,
      ConstraintLayout viewBottom,
      LinearLayout viewBottomInfo,
      TextView viewSend,
      MaterialCheckBox viewUnselected,
      TextView wallInputAttach,
      FrameLayout wallInputBottomSheetOverlay,
      View wallInputEditContainer,
      LinearLayoutCompat wallInputGiphySelect,
      TextView wallInputGiphySelectActionText,
      ImageView wallInputGiphySelectGiphyIcon,
      AppCompatTextView wallInputGiphySelectTitle,
      TextView wallInputItemDesc,
      View wallInputPostDivider,
      ImageView wallInputSelector,
      TextView wallInputSelectorTag,
      TextView wallInputSuffix
  ) {
    this.rootView = rootView;
    this.divider = divider;
    this.githubEditTokenSubtitle = githubEditTokenSubtitle;
    this.githubEditTokenTitle = githubEditTokenTitle;
    this.groupAttachContainer = groupAttachContainer;
    this.groupInputEdit = groupInputEdit;
    this.groupInputLayout = groupInputLayout;
    this.groupLisMuted = groupLisMuted;
    this.iconEmoji = iconEmoji;
    this.input = input;
    this.insideInfoIcon = insideInfoIcon;
    this.insideMentionHintGroup = insideMentionHintGroup;
    this.layoutEmoji = layoutEmoji;
    this.numberOfMentionedPeople = numberOfMentionedPeople;
    this.replyLayout = replyLayout;
    this.rvMention = rvMention;
    this.sessionReplyContent = sessionReplyContent;
    this.userList = userList;
    this.userRefresh = userRefresh;
    this.viewBottom = viewBottom;
    this.viewBottomInfo = viewBottomInfo;
    this.viewSend = viewSend;
    this.viewUnselected = viewUnselected;
    this.wallInputAttach = wallInputAttach;
    this.wallInputBottomSheetOverlay = wallInputBottomSheetOverlay;
    this.wallInputEditContainer = wallInputEditContainer;
    this.wallInputGiphySelect = wallInputGiphySelect;
    this.wallInputGiphySelectActionText = wallInputGiphySelectActionText;
    this.wallInputGiphySelectGiphyIcon = wallInputGiphySelectGiphyIcon;
    this.wallInputGiphySelectTitle = wallInputGiphySelectTitle;
    this.wallInputItemDesc = wallInputItemDesc;
    this.wallInputPostDivider = wallInputPostDivider;
    this.wallInputSelector = wallInputSelector;
    this.wallInputSelectorTag = wallInputSelectorTag;
    this.wallInputSuffix = wallInputSuffix;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
