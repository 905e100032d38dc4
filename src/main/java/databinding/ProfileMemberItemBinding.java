/*
 * Binds one cell of layout recycler_item_profile_member: a ConstraintLayout root with an avatar
 * ImageView and a name TextView. The constructor also publishes each view under a second field
 * name, so two field names lead to the same object. inflate creates the cell unattached, adds it
 * on request and calls bind. bind looks up the avatar and then the name, and throws naming the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * One member or action cell of the group member grid.
 */
public final class ProfileMemberItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    /** The same views under the names that app/adapters/RecyclerBindingHandler reads. */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    /**
     * icon and nameText are assigned the same references as avatar and name, not copies. A change
     * made through one name is seen through the other.
     */
    public ProfileMemberItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView avatar, @NonNull TextView name) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.name = name;
        this.icon = avatar;
        this.nameText = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // In a RecyclerView adapter the parent is usually passed with attachToParent false,
        // because the RecyclerView attaches its items itself.
        View root = inflater.inflate(R.layout.recycler_item_profile_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileMemberItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // A null lookup breaks out to the shared throw, with id holding the failed id. If
        // profile_member_avatar is found but profile_member_name is not, the message names
        // profile_member_name.
        missingId: {
            id = R.id.profile_member_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.profile_member_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
            return new ProfileMemberItemBinding((ConstraintLayout) rootView, avatar, name);
        }
        // This local String reuses the block label's name; Java keeps labels and variables apart,
        // so the two do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
