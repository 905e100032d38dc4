/*
 * Holds direct references to the views of the conversation profile layout so callers can reach
 * them without repeated lookups. An instance comes from inflate, which builds the layout and
 * passes its root to bind, or from bind alone on a tree that is already inflated. bind looks up
 * the twenty-eight required children in a fixed order and builds the object only when every one is
 * found. Otherwise it throws an exception naming the first id that was absent. All fields are
 * final and set once, so a binding always reflects the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_conversation_profile.xml. */
public final class ActivityConversationProfileBinding implements ViewBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts the view it receives to that type;
   * getRoot returns this same object.
   */
  public final LinearLayout rootView;

  /**
   * The toolbar and the item rows use project widget types. The generic lookup assigns whatever
   * view carries the id, so a view of an incompatible class under that id makes bind fail with
   * ClassCastException rather than returning.
   */
  public final BaseToolbar toolbar;

  /**
   * Typed as plain View, so any widget under this id is accepted; callers must cast it themselves
   * to use more than View methods.
   */
  public final View head;

  public final RecyclerView membersRecycler;

  public final TextView moreMember;

  public final LinearLayout groupLayout;

  public final CommonItemView groupName;

  public final CommonItemView groupQrCode;

  public final LinearLayout groupNoticeLayout;

  public final TextView groupNoticeArrow;

  public final TextView groupNotice;

  public final CommonItemView groupManager;

  /**
   * Divider views are bound like any other child, so removing one from the layout makes bind throw
   * even though it holds no content.
   */
  public final View groupManagerDivider;

  public final CommonItemView groupRemark;

  public final CommonItemView groupAlias;

  public final LinearLayout groupScreenLayout;

  public final SwitchCompat groupScreenName;

  public final LinearLayout groupSaveContactContainer;

  public final SwitchCompat groupSaveContact;

  public final CommonItemView searchHistory;

  public final SwitchCompat mute;

  public final SwitchCompat top;

  public final CommonItemView burn;

  public final View burnDivider;

  public final CommonItemView burnTtl;

  public final CommonItemView clearHistory;

  public final CommonItemView report;

  public final TextView groupChatLeave;

  public final View bottomPlaceholder;

  /**
   * Stores the references as given, with no null checks; only bind guarantees that every field is
   * non-null, so code that calls this constructor directly must supply real views.
   */
  public ActivityConversationProfileBinding(LinearLayout rootView, BaseToolbar toolbar, View head, RecyclerView membersRecycler, TextView moreMember, LinearLayout groupLayout, CommonItemView groupName, CommonItemView groupQrCode, LinearLayout groupNoticeLayout, TextView groupNoticeArrow, TextView groupNotice, CommonItemView groupManager, View groupManagerDivider, CommonItemView groupRemark, CommonItemView groupAlias, LinearLayout groupScreenLayout, SwitchCompat groupScreenName, LinearLayout groupSaveContactContainer, SwitchCompat groupSaveContact, CommonItemView searchHistory, SwitchCompat mute, SwitchCompat top, CommonItemView burn, View burnDivider, CommonItemView burnTtl, CommonItemView clearHistory, CommonItemView report, TextView groupChatLeave, View bottomPlaceholder) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.head = head;
    this.membersRecycler = membersRecycler;
    this.moreMember = moreMember;
    this.groupLayout = groupLayout;
    this.groupName = groupName;
    this.groupQrCode = groupQrCode;
    this.groupNoticeLayout = groupNoticeLayout;
    this.groupNoticeArrow = groupNoticeArrow;
    this.groupNotice = groupNotice;
    this.groupManager = groupManager;
    this.groupManagerDivider = groupManagerDivider;
    this.groupRemark = groupRemark;
    this.groupAlias = groupAlias;
    this.groupScreenLayout = groupScreenLayout;
    this.groupScreenName = groupScreenName;
    this.groupSaveContactContainer = groupSaveContactContainer;
    this.groupSaveContact = groupSaveContact;
    this.searchHistory = searchHistory;
    this.mute = mute;
    this.top = top;
    this.burn = burn;
    this.burnDivider = burnDivider;
    this.burnTtl = burnTtl;
    this.clearHistory = clearHistory;
    this.report = report;
    this.groupChatLeave = groupChatLeave;
    this.bottomPlaceholder = bottomPlaceholder;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root's
   * concrete type without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, the layout_* attributes of the root
   * element are not applied against any container.
   */
  public static ActivityConversationProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  public static ActivityConversationProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params during
    // inflation; attaching is done once, explicitly, below.
    View root = inflater.inflate(R.layout.activity_conversation_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws while the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * rootView is expected to be the root of the conversation profile layout.
   * ViewBindings.findChildViewById searches the root's children and their subtrees but not the
   * root itself, and returns null when rootView is not a ViewGroup, which makes the first lookup
   * fail.
   */
  public static ActivityConversationProfileBinding bind(View rootView) {
    // Declared outside the labeled block so the id being looked up at the moment of a break
    // survives into the error path and names the missing view.
    int id;
    // Every failed lookup leaves this block through break; success always leaves through the
    // return at its end, so the code after the block runs only on failure.
    missingId: {
      // Lookups run top to bottom and the first null wins. For example, if the toolbar and head
      // are found but the members list is not, id still holds R.id.conversation_profile_members
      // when the break happens, and the message names that resource.
      id = R.id.conversation_profile_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.conversation_profile_head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      id = R.id.conversation_profile_members;
      RecyclerView membersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (membersRecycler == null) {
        break missingId;
      }
      id = R.id.conversation_profile_more_member;
      TextView moreMember = ViewBindings.findChildViewById(rootView, id);
      if (moreMember == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_layout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_name;
      CommonItemView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_qr_code;
      CommonItemView groupQrCode = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCode == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_notice_layout;
      LinearLayout groupNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeLayout == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_notice_arrow;
      TextView groupNoticeArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeArrow == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_notice;
      TextView groupNotice = ViewBindings.findChildViewById(rootView, id);
      if (groupNotice == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_manager;
      CommonItemView groupManager = ViewBindings.findChildViewById(rootView, id);
      if (groupManager == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_manager_divider;
      View groupManagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupManagerDivider == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_remark;
      CommonItemView groupRemark = ViewBindings.findChildViewById(rootView, id);
      if (groupRemark == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_alias;
      CommonItemView groupAlias = ViewBindings.findChildViewById(rootView, id);
      if (groupAlias == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_screen_layout;
      LinearLayout groupScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupScreenLayout == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_screen_name;
      // The switch rows must be SwitchCompat or a subclass. A plain Switch under this id would
      // pass the null check but fail the implicit cast on assignment.
      SwitchCompat groupScreenName = ViewBindings.findChildViewById(rootView, id);
      if (groupScreenName == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_save_contact_container;
      LinearLayout groupSaveContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveContactContainer == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_save_contact;
      SwitchCompat groupSaveContact = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveContact == null) {
        break missingId;
      }
      id = R.id.conversation_profile_search_history;
      CommonItemView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }
      id = R.id.conversation_profile_mute;
      SwitchCompat mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }
      id = R.id.conversation_profile_top;
      SwitchCompat top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      id = R.id.conversation_profile_burn;
      CommonItemView burn = ViewBindings.findChildViewById(rootView, id);
      if (burn == null) {
        break missingId;
      }
      id = R.id.conversation_profile_burn_divider;
      View burnDivider = ViewBindings.findChildViewById(rootView, id);
      if (burnDivider == null) {
        break missingId;
      }
      id = R.id.conversation_profile_burn_ttl;
      CommonItemView burnTtl = ViewBindings.findChildViewById(rootView, id);
      if (burnTtl == null) {
        break missingId;
      }
      id = R.id.conversation_profile_clear_history;
      CommonItemView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }
      id = R.id.conversation_profile_report;
      CommonItemView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }
      id = R.id.conversation_profile_group_chat_leave;
      TextView groupChatLeave = ViewBindings.findChildViewById(rootView, id);
      if (groupChatLeave == null) {
        break missingId;
      }
      id = R.id.conversation_profile_bottom_placeholder;
      View bottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaceholder == null) {
        break missingId;
      }
      // Reached only after all twenty-eight lookups succeed. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityConversationProfileBinding((LinearLayout) rootView, toolbar, head, membersRecycler, moreMember, groupLayout, groupName, groupQrCode, groupNoticeLayout, groupNoticeArrow, groupNotice, groupManager, groupManagerDivider, groupRemark, groupAlias, groupScreenLayout, groupScreenName, groupSaveContactContainer, groupSaveContact, searchHistory, mute, top, burn, burnDivider, burnTtl, clearHistory, report, groupChatLeave, bottomPlaceholder);
    }
    // getResourceName turns the numeric id into its full "package:type/name" form for the message.
    // The id always comes from R, so the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException and no binding is returned. The
    // message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
