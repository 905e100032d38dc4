/*
 * Binds the one-to-one call screen from activity_conversation_call to sixteen child views under a
 * FrameLayout root. They include two VideoViews, a RecyclerView, two more FrameLayouts, text
 * labels and several image views. The constructor is private, so instances come only from bind,
 * directly or through inflate. bind constructs one only after all sixteen lookups, made through
 * the AndroidX ViewBindings helper, return non-null. The first null ends binding with a
 * NullPointerException naming that id.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torvavel.view.VideoView;

import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Binding of activity_conversation_call, the one-to-one call screen.
 */
public final class ActivityConversationCallBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to FrameLayout, so the layout's top
     * element must be one.
     */
    private final FrameLayout rootView;
    /**
     * These public fields carry no null annotations, but bind never passes a null to the
     * constructor, so after bind each holds a view that was found.
     */
    public final FrameLayout conversationCallAction;
    public final RecyclerView conversationCallActionRecycler;
    public final ImageView conversationCallBackground;
    public final TextView conversationCallDuration;
    public final ImageView conversationCallPipEnter;
    public final ImageView conversationCallRemoteBackground;
    public final FrameLayout conversationCallRemoteLayout;
    public final ImageView conversationCallRemoteUserAvatar;
    /**
     * One of two VideoView fields: this one is bound from conversation_call_remote_video, and
     * conversationCallVideo from conversation_call_video; both are required.
     */
    public final VideoView conversationCallRemoteVideo;
    public final ImageView conversationCallSwitchCamera;
    public final ImageView conversationCallUserAvatar;
    public final TextView conversationCallUserName;
    public final VideoView conversationCallVideo;
    public final ImageView ivBlurBackground;
    public final ImageView ivBlurCover;
    public final TextView timerText;

    /**
     * bind is the only caller, so this parameter list must match the argument order in bind's
     * return statement. Many neighbouring parameters share a type, such as ImageView, so a swap
     * would compile without warning.
     */
    private ActivityConversationCallBinding(FrameLayout rootView, FrameLayout conversationCallAction,
            RecyclerView conversationCallActionRecycler, ImageView conversationCallBackground,
            TextView conversationCallDuration, ImageView conversationCallPipEnter,
            ImageView conversationCallRemoteBackground, FrameLayout conversationCallRemoteLayout,
            ImageView conversationCallRemoteUserAvatar, VideoView conversationCallRemoteVideo,
            ImageView conversationCallSwitchCamera, ImageView conversationCallUserAvatar,
            TextView conversationCallUserName, VideoView conversationCallVideo,
            ImageView ivBlurBackground, ImageView ivBlurCover, TextView timerText) {
        this.rootView = rootView;
        this.conversationCallAction = conversationCallAction;
        this.conversationCallActionRecycler = conversationCallActionRecycler;
        this.conversationCallBackground = conversationCallBackground;
        this.conversationCallDuration = conversationCallDuration;
        this.conversationCallPipEnter = conversationCallPipEnter;
        this.conversationCallRemoteBackground = conversationCallRemoteBackground;
        this.conversationCallRemoteLayout = conversationCallRemoteLayout;
        this.conversationCallRemoteUserAvatar = conversationCallRemoteUserAvatar;
        this.conversationCallRemoteVideo = conversationCallRemoteVideo;
        this.conversationCallSwitchCamera = conversationCallSwitchCamera;
        this.conversationCallUserAvatar = conversationCallUserAvatar;
        this.conversationCallUserName = conversationCallUserName;
        this.conversationCallVideo = conversationCallVideo;
        this.ivBlurBackground = ivBlurBackground;
        this.ivBlurCover = ivBlurCover;
        this.timerText = timerText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    public static ActivityConversationCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConversationCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind gets the layout root; addView attaches it when
        // asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_conversation_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityConversationCallBinding bind(View rootView) {
        // Here id is set to the first view's id before the block, so the first lookup needs no
        // reassignment. Every later lookup reassigns id before searching.
        int id = R.id.conversation_call_action;
        missingId:
        {
            // The AndroidX helper searches the views below rootView, not rootView itself, and
            // returns null when none of them has the id. Binding checks for nothing else.
            FrameLayout conversationCallAction = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallAction == null) break missingId;
            id = R.id.conversation_call_action_recycler;
            RecyclerView conversationCallActionRecycler = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallActionRecycler == null) break missingId;
            id = R.id.conversation_call_background;
            ImageView conversationCallBackground = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallBackground == null) break missingId;
            id = R.id.conversation_call_duration;
            TextView conversationCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallDuration == null) break missingId;
            id = R.id.conversation_call_pip_enter;
            ImageView conversationCallPipEnter = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallPipEnter == null) break missingId;
            id = R.id.conversation_call_remote_background;
            ImageView conversationCallRemoteBackground = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallRemoteBackground == null) break missingId;
            id = R.id.conversation_call_remote_layout;
            FrameLayout conversationCallRemoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallRemoteLayout == null) break missingId;
            id = R.id.conversation_call_remote_user_avatar;
            ImageView conversationCallRemoteUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallRemoteUserAvatar == null) break missingId;
            id = R.id.conversation_call_remote_video;
            VideoView conversationCallRemoteVideo = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallRemoteVideo == null) break missingId;
            id = R.id.conversation_call_switch_camera;
            ImageView conversationCallSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallSwitchCamera == null) break missingId;
            id = R.id.conversation_call_user_avatar;
            ImageView conversationCallUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallUserAvatar == null) break missingId;
            id = R.id.conversation_call_user_name;
            TextView conversationCallUserName = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallUserName == null) break missingId;
            id = R.id.conversation_call_video;
            VideoView conversationCallVideo = ViewBindings.findChildViewById(rootView, id);
            if (conversationCallVideo == null) break missingId;
            // The last three ids, iv_blur_background, iv_blur_cover and timer_text, lack the
            // conversation_call prefix but are just as required; a layout missing any of them
            // fails the whole bind.
            id = R.id.iv_blur_background;
            ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBlurBackground == null) break missingId;
            id = R.id.iv_blur_cover;
            ImageView ivBlurCover = ViewBindings.findChildViewById(rootView, id);
            if (ivBlurCover == null) break missingId;
            id = R.id.timer_text;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) break missingId;
            // Reached only when every lookup succeeded. If the root is not a FrameLayout, the cast
            // throws ClassCastException instead of the missing-view message.
            return new ActivityConversationCallBinding((FrameLayout) rootView, conversationCallAction,
                    conversationCallActionRecycler, conversationCallBackground, conversationCallDuration,
                    conversationCallPipEnter, conversationCallRemoteBackground, conversationCallRemoteLayout,
                    conversationCallRemoteUserAvatar, conversationCallRemoteVideo, conversationCallSwitchCamera,
                    conversationCallUserAvatar, conversationCallUserName, conversationCallVideo,
                    ivBlurBackground, ivBlurCover, timerText);
        }
        // id is the one whose lookup failed. For example, if timer_text is absent after the other
        // fifteen are found, the message ends with the entry name timer_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
