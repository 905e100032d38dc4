/*
 * Gives typed access to the views the conversation screen uses, from the toolbar and message list
 * to the input bar, the mention and reply areas and the more/emoji panel. inflate builds the
 * layout with a LayoutInflater and hands the new tree to bind. bind resolves each field by
 * resource ID in one fixed order and returns a binding only when every view is found; the first
 * absent ID ends binding with a NullPointerException naming it. Several fields are looked up with
 * the same ID and so refer to one shared view, so a change made through one name shows through the
 * others.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.UniEditText;
import com.belvivia.moss.home.widget.QuotedMessageLayout;
import com.drake.brv.PageRefreshLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

/** Views of layout/fragment_conversation.xml. */
public final class ChatInputBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to ConstraintLayout only after every child lookup
   * succeeds, so a root of another type surfaces as ClassCastException, not as a missing-ID error.
   */
  public final ConstraintLayout rootView;

  public final View divider;

  public final TextView githubEditTokenSubtitle;

  public final TextView githubEditTokenTitle;

  public final FrameLayout groupAttachContainer;

  /**
   * Looked up by R.id.conversation_input, the same ID as conversationInput and inputEdit, so all
   * three fields hold one view.
   */
  public final UniEditText groupInputEdit;

  /**
   * Shares R.id.conversation_input_layout with conversationInputLayout; both fields hold the same
   * view.
   */
  public final ConstraintLayout groupInputLayout;

  public final CheckBox groupLisMuted;

  public final ImageView iconEmoji;

  public final View input;

  public final ImageView insideInfoIcon;

  /**
   * A ConstraintLayout Group helper, found like any other child; it must exist in the tree or bind
   * fails.
   */
  public final Group insideMentionHintGroup;

  /**
   * Found by R.id.conversation_more_emoji_picker, so it is the same picker as
   * conversationMoreEmojiPicker.
   */
  public final EmojiPickerView layoutEmoji;

  public final TextView numberOfMentionedPeople;

  public final ConstraintLayout replyLayout;

  public final RecyclerView rvMention;

  /**
   * Same view as conversationQuote; both are found by R.id.conversation_quote.
   */
  public final QuotedMessageLayout sessionReplyContent;

  /**
   * Same RecyclerView as conversationRecycler; both are bound to R.id.conversation_recycler.
   */
  public final RecyclerView userList;

  /**
   * Same refresh layout as conversationRefresh; both are bound to R.id.conversation_refresh.
   */
  public final PageRefreshLayout userRefresh;

  public final ConstraintLayout viewBottom;

  public final LinearLayout viewBottomInfo;

  /**
   * Same view as textSend; both use R.id.text_send.
   */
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

  public final ConstraintLayout conversationToolbar;

  public final ImageView toolbarBack;

  /**
   * Bound to R.id.toolbar_back_badge, which extraLabel also uses, so the two names refer to one
   * TextView.
   */
  public final TextView toolbarBackBadge;

  public final TextView extraLabel;

  /**
   * Holds the view with ID toolbar_title.
   */
  public final TextView extraTail;

  public final LinearLayout llSubtitle;

  public final TextView toolbarSubtitle;

  public final ImageView toolbarBurnState;

  public final ImageView toolbarMore;

  public final PageRefreshLayout conversationRefresh;

  public final RecyclerView conversationRecycler;

  public final TextView conversationUnreadCount;

  public final QuotedMessageLayout conversationQuote;

  public final ConstraintLayout conversationInputLayout;

  public final CheckBox conversationVoice;

  public final UniEditText conversationInput;

  /**
   * Third name for the R.id.conversation_input view, alongside groupInputEdit and
   * conversationInput.
   */
  public final UniEditText inputEdit;

  public final TextView conversationVoiceInput;

  /**
   * Same TextView as conversationVoiceInput; both use R.id.conversation_voice_input.
   */
  public final TextView hintText;

  public final CheckBox conversationModuleEmoji;

  /**
   * Same CheckBox as conversationModuleEmoji, found by R.id.conversation_module_emoji.
   */
  public final CheckBox conversationEmojiButton;

  public final ImageView conversationModuleMore;

  public final TextView textSend;

  public final View conversationMoreDivider;

  public final ConstraintLayout conversationMoreLayout;

  /**
   * Same ConstraintLayout as conversationMoreLayout, found by R.id.conversation_more_layout.
   */
  public final ConstraintLayout actions;

  public final RecyclerView conversationMoreRecyclerx;

  public final Group conversationMoreEmojiGroup;

  public final EmojiPickerView conversationMoreEmojiPicker;

  public final ImageView conversationMoreEmojiDelete;

  public final TextView conversationMoreEmojiSend;

  /**
   * Stores each argument as given, with no checks of its own. bind is the path that ensures every
   * argument is non-null and that arguments resolved from a shared ID are the same object; a
   * caller using this constructor directly takes on both rules.
   */
  public ChatInputBinding(ConstraintLayout rootView, View divider, TextView githubEditTokenSubtitle, TextView githubEditTokenTitle, FrameLayout groupAttachContainer, UniEditText groupInputEdit, ConstraintLayout groupInputLayout, CheckBox groupLisMuted, ImageView iconEmoji, View input, ImageView insideInfoIcon, Group insideMentionHintGroup, EmojiPickerView layoutEmoji, TextView numberOfMentionedPeople, ConstraintLayout replyLayout, RecyclerView rvMention, QuotedMessageLayout sessionReplyContent, RecyclerView userList, PageRefreshLayout userRefresh, ConstraintLayout viewBottom, LinearLayout viewBottomInfo, TextView viewSend, MaterialCheckBox viewUnselected, TextView wallInputAttach, FrameLayout wallInputBottomSheetOverlay, View wallInputEditContainer, LinearLayoutCompat wallInputGiphySelect, TextView wallInputGiphySelectActionText, ImageView wallInputGiphySelectGiphyIcon, AppCompatTextView wallInputGiphySelectTitle, TextView wallInputItemDesc, View wallInputPostDivider, ImageView wallInputSelector, TextView wallInputSelectorTag, TextView wallInputSuffix, ConstraintLayout conversationToolbar, ImageView toolbarBack, TextView toolbarBackBadge, TextView extraLabel, TextView extraTail, LinearLayout llSubtitle, TextView toolbarSubtitle, ImageView toolbarBurnState, ImageView toolbarMore, PageRefreshLayout conversationRefresh, RecyclerView conversationRecycler, TextView conversationUnreadCount, QuotedMessageLayout conversationQuote, ConstraintLayout conversationInputLayout, CheckBox conversationVoice, UniEditText conversationInput, UniEditText inputEdit, TextView conversationVoiceInput, TextView hintText, CheckBox conversationModuleEmoji, CheckBox conversationEmojiButton, ImageView conversationModuleMore, TextView textSend, View conversationMoreDivider, ConstraintLayout conversationMoreLayout, ConstraintLayout actions, RecyclerView conversationMoreRecyclerx, Group conversationMoreEmojiGroup, EmojiPickerView conversationMoreEmojiPicker, ImageView conversationMoreEmojiDelete, TextView conversationMoreEmojiSend) {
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
    this.conversationToolbar = conversationToolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarBackBadge = toolbarBackBadge;
    this.extraLabel = extraLabel;
    this.extraTail = extraTail;
    this.llSubtitle = llSubtitle;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarBurnState = toolbarBurnState;
    this.toolbarMore = toolbarMore;
    this.conversationRefresh = conversationRefresh;
    this.conversationRecycler = conversationRecycler;
    this.conversationUnreadCount = conversationUnreadCount;
    this.conversationQuote = conversationQuote;
    this.conversationInputLayout = conversationInputLayout;
    this.conversationVoice = conversationVoice;
    this.conversationInput = conversationInput;
    this.inputEdit = inputEdit;
    this.conversationVoiceInput = conversationVoiceInput;
    this.hintText = hintText;
    this.conversationModuleEmoji = conversationModuleEmoji;
    this.conversationEmojiButton = conversationEmojiButton;
    this.conversationModuleMore = conversationModuleMore;
    this.textSend = textSend;
    this.conversationMoreDivider = conversationMoreDivider;
    this.conversationMoreLayout = conversationMoreLayout;
    this.actions = actions;
    this.conversationMoreRecyclerx = conversationMoreRecyclerx;
    this.conversationMoreEmojiGroup = conversationMoreEmojiGroup;
    this.conversationMoreEmojiPicker = conversationMoreEmojiPicker;
    this.conversationMoreEmojiDelete = conversationMoreEmojiDelete;
    this.conversationMoreEmojiSend = conversationMoreEmojiSend;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent; bind then resolves the children.
   */
  public static ChatInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always passes false here. When parent is non-null the inflater uses it only to build layout
    // params, and attaching is done by hand below, so the view returned is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this call throws
      // NullPointerException, so callers asking to attach must supply a parent.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing the exception is thrown even
    // though the root has already been added to parent.
    return bind(root);
  }

  public static ChatInputBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. It is reassigned before every findChildViewById
    // call, so after a break it names the view that was not found.
    int id;
    // Lookups run in the order below and stop at the first absent view, so only that one ID is
    // reported even if later ones are missing too.
    missingId: {
      id = R.id.chat_input_divider;
      // The androidx findChildViewById searches the root's children, not the root itself, and
      // returns null when none has the ID. Its generic return is cast to the declared local type,
      // so a view of another class throws ClassCastException here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.chat_input_token_subtitle;
      TextView githubEditTokenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (githubEditTokenSubtitle == null) {
        break missingId;
      }
      id = R.id.chat_input_token_title;
      TextView githubEditTokenTitle = ViewBindings.findChildViewById(rootView, id);
      if (githubEditTokenTitle == null) {
        break missingId;
      }
      id = R.id.chat_input_attach_container;
      FrameLayout groupAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAttachContainer == null) {
        break missingId;
      }
      // This ID is looked up three times, for groupInputEdit, conversationInput and inputEdit;
      // each search walks the same tree and finds the same view.
      id = R.id.conversation_input;
      UniEditText groupInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupInputEdit == null) {
        break missingId;
      }
      id = R.id.conversation_input_layout;
      ConstraintLayout groupInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInputLayout == null) {
        break missingId;
      }
      id = R.id.chat_input_muted;
      CheckBox groupLisMuted = ViewBindings.findChildViewById(rootView, id);
      if (groupLisMuted == null) {
        break missingId;
      }
      id = R.id.chat_input_icon_emoji;
      ImageView iconEmoji = ViewBindings.findChildViewById(rootView, id);
      if (iconEmoji == null) {
        break missingId;
      }
      id = R.id.chat_input_input;
      View input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.chat_input_info_icon;
      ImageView insideInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (insideInfoIcon == null) {
        break missingId;
      }
      id = R.id.chat_input_mention_hint_group;
      Group insideMentionHintGroup = ViewBindings.findChildViewById(rootView, id);
      if (insideMentionHintGroup == null) {
        break missingId;
      }
      // layoutEmoji is filled from conversation_more_emoji_picker, the ID used again later for
      // conversationMoreEmojiPicker.
      id = R.id.conversation_more_emoji_picker;
      EmojiPickerView layoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmoji == null) {
        break missingId;
      }
      id = R.id.chat_input_mentioned_count;
      TextView numberOfMentionedPeople = ViewBindings.findChildViewById(rootView, id);
      if (numberOfMentionedPeople == null) {
        break missingId;
      }
      id = R.id.chat_input_reply_layout;
      ConstraintLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }
      id = R.id.chat_input_mention_list;
      RecyclerView rvMention = ViewBindings.findChildViewById(rootView, id);
      if (rvMention == null) {
        break missingId;
      }
      // conversation_quote is searched here for sessionReplyContent and again later for
      // conversationQuote.
      id = R.id.conversation_quote;
      QuotedMessageLayout sessionReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (sessionReplyContent == null) {
        break missingId;
      }
      id = R.id.conversation_recycler;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }
      id = R.id.conversation_refresh;
      PageRefreshLayout userRefresh = ViewBindings.findChildViewById(rootView, id);
      if (userRefresh == null) {
        break missingId;
      }
      id = R.id.chat_input_bottom;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      id = R.id.chat_input_bottom_info;
      LinearLayout viewBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomInfo == null) {
        break missingId;
      }
      id = R.id.text_send;
      TextView viewSend = ViewBindings.findChildViewById(rootView, id);
      if (viewSend == null) {
        break missingId;
      }
      id = R.id.chat_input_unselected;
      MaterialCheckBox viewUnselected = ViewBindings.findChildViewById(rootView, id);
      if (viewUnselected == null) {
        break missingId;
      }
      id = R.id.chat_input_attach;
      TextView wallInputAttach = ViewBindings.findChildViewById(rootView, id);
      if (wallInputAttach == null) {
        break missingId;
      }
      id = R.id.chat_input_bottom_sheet_overlay;
      FrameLayout wallInputBottomSheetOverlay = ViewBindings.findChildViewById(rootView, id);
      if (wallInputBottomSheetOverlay == null) {
        break missingId;
      }
      id = R.id.chat_input_edit_container;
      View wallInputEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (wallInputEditContainer == null) {
        break missingId;
      }
      id = R.id.chat_input_giphy_select;
      LinearLayoutCompat wallInputGiphySelect = ViewBindings.findChildViewById(rootView, id);
      if (wallInputGiphySelect == null) {
        break missingId;
      }
      id = R.id.chat_input_giphy_action;
      TextView wallInputGiphySelectActionText = ViewBindings.findChildViewById(rootView, id);
      if (wallInputGiphySelectActionText == null) {
        break missingId;
      }
      id = R.id.chat_input_giphy_icon;
      ImageView wallInputGiphySelectGiphyIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallInputGiphySelectGiphyIcon == null) {
        break missingId;
      }
      id = R.id.chat_input_giphy_title;
      AppCompatTextView wallInputGiphySelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallInputGiphySelectTitle == null) {
        break missingId;
      }
      id = R.id.chat_input_item_desc;
      TextView wallInputItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (wallInputItemDesc == null) {
        break missingId;
      }
      id = R.id.chat_input_post_divider;
      View wallInputPostDivider = ViewBindings.findChildViewById(rootView, id);
      if (wallInputPostDivider == null) {
        break missingId;
      }
      id = R.id.chat_input_selector;
      ImageView wallInputSelector = ViewBindings.findChildViewById(rootView, id);
      if (wallInputSelector == null) {
        break missingId;
      }
      id = R.id.chat_input_selector_tag;
      TextView wallInputSelectorTag = ViewBindings.findChildViewById(rootView, id);
      if (wallInputSelectorTag == null) {
        break missingId;
      }
      id = R.id.chat_input_suffix;
      TextView wallInputSuffix = ViewBindings.findChildViewById(rootView, id);
      if (wallInputSuffix == null) {
        break missingId;
      }
      id = R.id.conversation_toolbar;
      ConstraintLayout conversationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (conversationToolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }
      id = R.id.toolbar_back_badge;
      TextView toolbarBackBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBadge == null) {
        break missingId;
      }
      // Reuses toolbar_back_badge from the previous step, so extraLabel gets the same TextView as
      // toolbarBackBadge.
      id = R.id.toolbar_back_badge;
      TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }
      // extraTail is filled from the toolbar_title view.
      id = R.id.toolbar_title;
      TextView extraTail = ViewBindings.findChildViewById(rootView, id);
      if (extraTail == null) {
        break missingId;
      }
      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }
      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }
      id = R.id.toolbar_burn_state;
      ImageView toolbarBurnState = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBurnState == null) {
        break missingId;
      }
      id = R.id.toolbar_more;
      ImageView toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }
      // Second lookup of conversation_refresh, which was already found for userRefresh; over the
      // unchanged tree it finds the same view.
      id = R.id.conversation_refresh;
      PageRefreshLayout conversationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (conversationRefresh == null) {
        break missingId;
      }
      // Repeats the conversation_recycler lookup made for userList and yields the same
      // RecyclerView.
      id = R.id.conversation_recycler;
      RecyclerView conversationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (conversationRecycler == null) {
        break missingId;
      }
      id = R.id.conversation_unread_count;
      TextView conversationUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadCount == null) {
        break missingId;
      }
      id = R.id.conversation_quote;
      QuotedMessageLayout conversationQuote = ViewBindings.findChildViewById(rootView, id);
      if (conversationQuote == null) {
        break missingId;
      }
      // Repeats the conversation_input_layout lookup made for groupInputLayout.
      id = R.id.conversation_input_layout;
      ConstraintLayout conversationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationInputLayout == null) {
        break missingId;
      }
      id = R.id.conversation_voice;
      CheckBox conversationVoice = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoice == null) {
        break missingId;
      }
      id = R.id.conversation_input;
      UniEditText conversationInput = ViewBindings.findChildViewById(rootView, id);
      if (conversationInput == null) {
        break missingId;
      }
      // Third search of conversation_input; the view is already known to exist from the earlier
      // two steps.
      id = R.id.conversation_input;
      UniEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }
      id = R.id.conversation_voice_input;
      TextView conversationVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoiceInput == null) {
        break missingId;
      }
      // Repeats conversation_voice_input, so hintText and conversationVoiceInput share one view.
      id = R.id.conversation_voice_input;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.conversation_module_emoji;
      CheckBox conversationModuleEmoji = ViewBindings.findChildViewById(rootView, id);
      if (conversationModuleEmoji == null) {
        break missingId;
      }
      // Repeats conversation_module_emoji, so conversationEmojiButton and conversationModuleEmoji
      // share one CheckBox.
      id = R.id.conversation_module_emoji;
      CheckBox conversationEmojiButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationEmojiButton == null) {
        break missingId;
      }
      id = R.id.conversation_module_more;
      ImageView conversationModuleMore = ViewBindings.findChildViewById(rootView, id);
      if (conversationModuleMore == null) {
        break missingId;
      }
      // Repeats text_send, already resolved for viewSend.
      id = R.id.text_send;
      TextView textSend = ViewBindings.findChildViewById(rootView, id);
      if (textSend == null) {
        break missingId;
      }
      id = R.id.conversation_more_divider;
      View conversationMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreDivider == null) {
        break missingId;
      }
      id = R.id.conversation_more_layout;
      ConstraintLayout conversationMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreLayout == null) {
        break missingId;
      }
      // Repeats conversation_more_layout, so actions and conversationMoreLayout share one view.
      id = R.id.conversation_more_layout;
      ConstraintLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      id = R.id.conversation_more_recycler;
      RecyclerView conversationMoreRecyclerx = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreRecyclerx == null) {
        break missingId;
      }
      id = R.id.conversation_more_emoji_group;
      Group conversationMoreEmojiGroup = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreEmojiGroup == null) {
        break missingId;
      }
      id = R.id.conversation_more_emoji_picker;
      EmojiPickerView conversationMoreEmojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreEmojiPicker == null) {
        break missingId;
      }
      id = R.id.conversation_more_emoji_delete;
      ImageView conversationMoreEmojiDelete = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreEmojiDelete == null) {
        break missingId;
      }
      id = R.id.conversation_more_emoji_send;
      TextView conversationMoreEmojiSend = ViewBindings.findChildViewById(rootView, id);
      if (conversationMoreEmojiSend == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order exactly. Many share a type, such as
      // TextView, ImageView or ConstraintLayout, so swapping two would still compile but would
      // bind the wrong views.
      return new ChatInputBinding((ConstraintLayout) rootView, divider, githubEditTokenSubtitle, githubEditTokenTitle, groupAttachContainer, groupInputEdit, groupInputLayout, groupLisMuted, iconEmoji, input, insideInfoIcon, insideMentionHintGroup, layoutEmoji, numberOfMentionedPeople, replyLayout, rvMention, sessionReplyContent, userList, userRefresh, viewBottom, viewBottomInfo, viewSend, viewUnselected, wallInputAttach, wallInputBottomSheetOverlay, wallInputEditContainer, wallInputGiphySelect, wallInputGiphySelectActionText, wallInputGiphySelectGiphyIcon, wallInputGiphySelectTitle, wallInputItemDesc, wallInputPostDivider, wallInputSelector, wallInputSelectorTag, wallInputSuffix, conversationToolbar, toolbarBack, toolbarBackBadge, extraLabel, extraTail, llSubtitle, toolbarSubtitle, toolbarBurnState, toolbarMore, conversationRefresh, conversationRecycler, conversationUnreadCount, conversationQuote, conversationInputLayout, conversationVoice, conversationInput, inputEdit, conversationVoiceInput, hintText, conversationModuleEmoji, conversationEmojiButton, conversationModuleMore, textSend, conversationMoreDivider, conversationMoreLayout, actions, conversationMoreRecyclerx, conversationMoreEmojiGroup, conversationMoreEmojiPicker, conversationMoreEmojiDelete, conversationMoreEmojiSend);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name; for example, a missing toolbar_more view gives a message ending in id/toolbar_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
