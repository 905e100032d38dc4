/*
 * Binds a shared-room list row on a ConstraintLayout root and exposes the room avatar, an expiry
 * text view and the room name. bind checks four child IDs in a fixed order, stores three of them
 * and throws with the name of the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ShareRoomItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView roomAvatar;

    public final AppCompatTextView roomExpire;

    public final TextView roomName;

    public ShareRoomItemBinding(final ConstraintLayout root, final ImageView roomAvatar,
            final AppCompatTextView roomExpire, final TextView roomName) {
        this.root = root;
        this.roomAvatar = roomAvatar;
        this.roomExpire = roomExpire;
        this.roomName = roomName;
    }

    public static ShareRoomItemBinding bind(final View view) {
        // The checks begin at contact_item_time, so a row missing both the time view and the
        // avatar reports the time view's ID.
        int i = R.id.contact_item_time;
        // The time view is required in the layout but is not kept by the binding.
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.contact_item_time)) != null) {
            i = R.id.share_room_avatar;
            final var roomAvatar = (ImageView) ViewBindings.findChildViewById(view, R.id.share_room_avatar);
            if (roomAvatar != null) {
                i = R.id.share_room_burn;
                // The view found under share_room_burn is kept as roomExpire, so the field name
                // and the layout ID differ.
                final var roomExpire = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.share_room_burn);
                if (roomExpire != null) {
                    // The root is cast only after three lookups succeed. A wrong root type then
                    // fails with ClassCastException rather than with the missing-view message.
                    final var root = (ConstraintLayout) view;
                    i = R.id.share_room_name;
                    final var roomName = (TextView) ViewBindings.findChildViewById(view, R.id.share_room_name);
                    if (roomName != null)
                        return new ShareRoomItemBinding(root, roomAvatar, roomExpire, roomName);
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
