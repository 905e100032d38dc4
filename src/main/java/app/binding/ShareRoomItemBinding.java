package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

/**
 * Holds the views of a share room list item; the root is the layout's ConstraintLayout itself.
 */
public final class ShareRoomItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView avatarView;

    public final AppCompatTextView burnView;

    public final TextView nameView;

    public ShareRoomItemBinding(final ConstraintLayout root, final ImageView avatarView,
            final AppCompatTextView burnView, final TextView nameView) {
        this.root = root;
        this.avatarView = avatarView;
        this.burnView = burnView;
        this.nameView = nameView;
    }

    /**
     * Looks up each required child in turn; i always names the last ID tried, so the exception
     * names the first missing view.
     */
    public static ShareRoomItemBinding bind(final View view) {
        int i = R.id.contact_item_time;
        // The time view is required in the layout but is not kept by the binding.
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.contact_item_time)) != null) {
            i = R.id.share_room_avatar;
            final var avatarView = (ImageView) ViewBindings.findChildViewById(view, R.id.share_room_avatar);
            if (avatarView != null) {
                i = R.id.share_room_burn;
                final var burnView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.share_room_burn);
                if (burnView != null) {
                    // The cast fails with ClassCastException if the given view is not a
                    // ConstraintLayout.
                    final var root = (ConstraintLayout) view;
                    i = R.id.share_room_name;
                    final var nameView = (TextView) ViewBindings.findChildViewById(view, R.id.share_room_name);
                    if (nameView != null)
                        return new ShareRoomItemBinding(root, avatarView, burnView, nameView);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
