/*
 * Binds the home-list conversation row: avatar, room name, last content, time, mute and call-state
 * icons, a Lottie view for send state, and a badge. inflate reads the row layout, and bind
 * resolves the seven children by ID in a fixed order. It throws NullPointerException with the
 * resource name of the first one absent. The root ConstraintLayout is exposed twice, as rootView
 * and as conversationItem, so both refer to the same row container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_home_conversation_room.xml. */
public final class RecyclerItemHomeConversationRoomBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root rather than from a lookup.
   */
  public final ConstraintLayout conversationItem;

  public final ImageView ivAvatar;

  public final TextView tvRoomName;

  public final TextView tvContent;

  public final TextView tvTime;

  public final ImageView ivMute;

  public final ImageView ivCallState;

  public final LottieAnimationView sendState;

  public final AppCompatTextView tvBadge;

  public RecyclerItemHomeConversationRoomBinding(ConstraintLayout rootView, ConstraintLayout conversationItem, ImageView ivAvatar, TextView tvRoomName, TextView tvContent, TextView tvTime, ImageView ivMute, ImageView ivCallState, LottieAnimationView sendState, AppCompatTextView tvBadge) {
    this.rootView = rootView;
    this.conversationItem = conversationItem;
    this.ivAvatar = ivAvatar;
    this.tvRoomName = tvRoomName;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.ivMute = ivMute;
    this.ivCallState = ivCallState;
    this.sendState = sendState;
    this.tvBadge = tvBadge;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerItemHomeConversationRoomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemHomeConversationRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_home_conversation_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID before searching so the failure path can name it. For example, if the
   * layout lacked the mute icon, the avatar, name, content and time lookups succeed and the
   * exception names home_item_mute.
   */
  public static RecyclerItemHomeConversationRoomBinding bind(View rootView) {
    int id;
    missingId: {
      // The root itself serves as conversationItem, so this is a cast rather than a lookup. It can
      // fail only with ClassCastException, never with the missing-view exception.
      ConstraintLayout conversationItem = (ConstraintLayout) rootView;
      id = R.id.home_item_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.home_item_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }
      id = R.id.home_item_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.home_item_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.home_item_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }
      id = R.id.home_item_group_call_state;
      ImageView ivCallState = ViewBindings.findChildViewById(rootView, id);
      if (ivCallState == null) {
        break missingId;
      }
      id = R.id.home_item_state;
      // sendState is typed as LottieAnimationView, so the view under this ID must be one or the
      // assignment throws ClassCastException.
      LottieAnimationView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }
      id = R.id.home_item_tv_badge;
      // The badge is declared as AppCompatTextView, a narrower type than the TextView fields, so a
      // plain TextView under this ID throws ClassCastException here.
      AppCompatTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }
      return new RecyclerItemHomeConversationRoomBinding((ConstraintLayout) rootView, conversationItem, ivAvatar, tvRoomName, tvContent, tvTime, ivMute, ivCallState, sendState, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
