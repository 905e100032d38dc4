/*
 * Binds a conversation-list row: a ConstraintLayout root holding an avatar, content and name text,
 * group-call-state and mute icons, a Lottie state view, a time view and a badge. bind resolves the
 * eight children in a fixed order, nesting each lookup inside the previous success. It builds the
 * binding only when all eight are present; otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class HomeItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView avatarView;

    public final TextView contentView;

    public final ImageView groupCallStateView;

    public final ImageView muteIcon;

    public final TextView nameView;

    public final ConstraintLayout contentLayout;

    public final LottieAnimationView stateView;

    public final TextView timeView;

    public final AppCompatTextView badgeView;

    public HomeItemBinding(final ConstraintLayout root, final ImageView avatarView,
            final TextView contentView, final ImageView groupCallStateView, final ImageView muteIcon,
            final TextView nameView, final ConstraintLayout contentLayout,
            final LottieAnimationView stateView, final TextView timeView,
            final AppCompatTextView badgeView) {
        this.root = root;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.groupCallStateView = groupCallStateView;
        this.muteIcon = muteIcon;
        this.nameView = nameView;
        this.contentLayout = contentLayout;
        this.stateView = stateView;
        this.timeView = timeView;
        this.badgeView = badgeView;
    }

    /**
     * The lookup order decides which ID is reported. If the avatar, content and group-call-state
     * views are found but the mute icon is missing, i is home_item_mute when the throw runs, even
     * if later views are also absent.
     */
    public static HomeItemBinding bind(final View view) {
        int i = R.id.home_item_avatar;
        final var avatarView = (ImageView) ViewBindings.findChildViewById(view, R.id.home_item_avatar);
        if (avatarView != null) {
            i = R.id.home_item_content;
            final var contentView = (TextView) ViewBindings.findChildViewById(view, R.id.home_item_content);
            if (contentView != null) {
                i = R.id.home_item_group_call_state;
                final var groupCallStateView = (ImageView) ViewBindings.findChildViewById(view, R.id.home_item_group_call_state);
                if (groupCallStateView != null) {
                    i = R.id.home_item_mute;
                    final var muteIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.home_item_mute);
                    if (muteIcon != null) {
                        i = R.id.home_item_name;
                        final var nameView = (TextView) ViewBindings.findChildViewById(view, R.id.home_item_name);
                        if (nameView != null) {
                            // The cast to ConstraintLayout comes after five successful lookups, so
                            // a root of the wrong type is detected, as ClassCastException, only
                            // once those children exist.
                            final var root = (ConstraintLayout) view;
                            i = R.id.home_item_state;
                            final var stateView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.home_item_state);
                            if (stateView != null) {
                                i = R.id.home_item_time;
                                final var timeView = (TextView) ViewBindings.findChildViewById(view, R.id.home_item_time);
                                if (timeView != null) {
                                    i = R.id.home_item_tv_badge;
                                    final var badgeView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.home_item_tv_badge);
                                    // root fills both the root and contentLayout parameters, so
                                    // the two fields are one object and any change made through
                                    // contentLayout shows on root.
                                    if (badgeView != null)
                                        return new HomeItemBinding(root, avatarView, contentView, groupCallStateView, muteIcon, nameView, root, stateView, timeView, badgeView);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the package:type/entry form of i, turning the numeric ID into a
        // readable name in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
