/*
 * Binds the group details screen, whose one layout serves several modes. inflate builds the tree
 * and passes the root to bind, which looks up eighteen views in layout order: the create section,
 * the group info section, the approval row, the join section and finally the confirm button. All
 * eighteen must exist in the layout whatever mode the screen is in, since bind stops at the first
 * missing one and throws a NullPointerException naming it. The resulting fields are public and
 * final, and callers reach each section through them.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Create a group, edit its name, remark or alias, or join it; the activity shows the parts its mode needs.
 */
public final class GroupInfoBinding implements ViewBinding {
    /**
     * Private and reachable only via getRoot; it is the LinearLayout produced by the cast in bind.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Fields for the create section; like every other field here, bind requires them even when
     * that section is not shown.
     */
    @NonNull
    public final BaseToolbar createGroupToolbar;

    @NonNull
    public final TextView createGroupTitle;

    @NonNull
    public final ImageView createGroupAvatar;

    @NonNull
    public final LinearLayout createGroupNameLayout;

    @NonNull
    public final TextView createGroupNameLabel;

    /**
     * The create section's input, a separate EditText from groupInfoGroupName, so each of the two
     * holds its own text.
     */
    @NonNull
    public final EditText createGroupName;

    /**
     * Start of the group info section's fields; bind looks them up right after the create
     * section's.
     */
    @NonNull
    public final LinearLayout groupInfoLayout;

    @NonNull
    public final ImageView groupInfoAvatar;

    /**
     * An EditText, while groupInfoOriginGroupName after it is a plain TextView.
     */
    @NonNull
    public final EditText groupInfoGroupName;

    @NonNull
    public final TextView groupInfoOriginGroupName;

    @NonNull
    public final TextView groupInfoDesc;

    @NonNull
    public final LinearLayout groupApprovalLayout;

    /**
     * A SwitchCompat, the only toggle in this binding.
     */
    @NonNull
    public final SwitchCompat groupApproval;

    @NonNull
    public final LinearLayout groupJoinLayout;

    @NonNull
    public final ImageView groupJoinAvatar;

    @NonNull
    public final TextView groupJoinName;

    /**
     * A TextView, not a Button, unlike groupInfoConfirm.
     */
    @NonNull
    public final TextView groupJoinOk;

    /**
     * The only Button here, looked up last and held as one field for every mode.
     */
    @NonNull
    public final Button groupInfoConfirm;

    /**
     * Nineteen parameters taken in field order. The call in bind must pass them in the same order,
     * and since many share a type, a swap would still compile and wire the wrong view.
     */
    public GroupInfoBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar createGroupToolbar, @NonNull TextView createGroupTitle, @NonNull ImageView createGroupAvatar, @NonNull LinearLayout createGroupNameLayout, @NonNull TextView createGroupNameLabel, @NonNull EditText createGroupName, @NonNull LinearLayout groupInfoLayout, @NonNull ImageView groupInfoAvatar, @NonNull EditText groupInfoGroupName, @NonNull TextView groupInfoOriginGroupName, @NonNull TextView groupInfoDesc, @NonNull LinearLayout groupApprovalLayout, @NonNull SwitchCompat groupApproval, @NonNull LinearLayout groupJoinLayout, @NonNull ImageView groupJoinAvatar, @NonNull TextView groupJoinName, @NonNull TextView groupJoinOk, @NonNull Button groupInfoConfirm) {
        this.rootLayout = rootLayout;
        this.createGroupToolbar = createGroupToolbar;
        this.createGroupTitle = createGroupTitle;
        this.createGroupAvatar = createGroupAvatar;
        this.createGroupNameLayout = createGroupNameLayout;
        this.createGroupNameLabel = createGroupNameLabel;
        this.createGroupName = createGroupName;
        this.groupInfoLayout = groupInfoLayout;
        this.groupInfoAvatar = groupInfoAvatar;
        this.groupInfoGroupName = groupInfoGroupName;
        this.groupInfoOriginGroupName = groupInfoOriginGroupName;
        this.groupInfoDesc = groupInfoDesc;
        this.groupApprovalLayout = groupApprovalLayout;
        this.groupApproval = groupApproval;
        this.groupJoinLayout = groupJoinLayout;
        this.groupJoinAvatar = groupJoinAvatar;
        this.groupJoinName = groupJoinName;
        this.groupJoinOk = groupJoinOk;
        this.groupInfoConfirm = groupInfoConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root; with no parent the root element's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the inflated root rather than parent, which
        // bind needs; a true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_group_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupInfoBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Lookups run in layout order. Adding a view means adding a field, a constructor
            // parameter, a lookup here and an argument in the return, each in matching position.
            id = R.id.create_group_toolbar;
            BaseToolbar createGroupToolbar = ViewBindings.findChildViewById(rootView, id);
            if (createGroupToolbar == null) {
                break missingId;
            }

            id = R.id.create_group_title;
            TextView createGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (createGroupTitle == null) {
                break missingId;
            }

            id = R.id.create_group_avatar;
            ImageView createGroupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (createGroupAvatar == null) {
                break missingId;
            }

            id = R.id.create_group_name_layout;
            LinearLayout createGroupNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (createGroupNameLayout == null) {
                break missingId;
            }

            id = R.id.create_group_name_label;
            TextView createGroupNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (createGroupNameLabel == null) {
                break missingId;
            }

            id = R.id.create_group_name;
            EditText createGroupName = ViewBindings.findChildViewById(rootView, id);
            if (createGroupName == null) {
                break missingId;
            }

            // Info section lookups start here; a layout that lacks any create view never reaches
            // them.
            id = R.id.group_info_layout;
            LinearLayout groupInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoLayout == null) {
                break missingId;
            }

            id = R.id.group_info_avatar;
            ImageView groupInfoAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoAvatar == null) {
                break missingId;
            }

            id = R.id.group_info_group_name;
            EditText groupInfoGroupName = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoGroupName == null) {
                break missingId;
            }

            id = R.id.group_info_origin_group_name;
            TextView groupInfoOriginGroupName = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoOriginGroupName == null) {
                break missingId;
            }

            id = R.id.group_info_desc;
            TextView groupInfoDesc = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoDesc == null) {
                break missingId;
            }

            // The approval row and its switch are required in every mode, like the rest.
            id = R.id.group_approval_layout;
            LinearLayout groupApprovalLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupApprovalLayout == null) {
                break missingId;
            }

            id = R.id.group_approval;
            SwitchCompat groupApproval = ViewBindings.findChildViewById(rootView, id);
            if (groupApproval == null) {
                break missingId;
            }

            // Join section; its three views follow the approval lookups.
            id = R.id.group_join_layout;
            LinearLayout groupJoinLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupJoinLayout == null) {
                break missingId;
            }

            id = R.id.group_join_avatar;
            ImageView groupJoinAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupJoinAvatar == null) {
                break missingId;
            }

            id = R.id.group_join_name;
            TextView groupJoinName = ViewBindings.findChildViewById(rootView, id);
            if (groupJoinName == null) {
                break missingId;
            }

            id = R.id.group_join_ok;
            TextView groupJoinOk = ViewBindings.findChildViewById(rootView, id);
            if (groupJoinOk == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all eighteen children were found.
            id = R.id.group_info_confirm;
            Button groupInfoConfirm = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoConfirm == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout; the
            // arguments follow the constructor's parameter order.
            return new GroupInfoBinding((LinearLayout) rootView, createGroupToolbar, createGroupTitle, createGroupAvatar, createGroupNameLayout, createGroupNameLabel, createGroupName, groupInfoLayout, groupInfoAvatar, groupInfoGroupName, groupInfoOriginGroupName, groupInfoDesc, groupApprovalLayout, groupApproval, groupJoinLayout, groupJoinAvatar, groupJoinName, groupJoinOk, groupInfoConfirm);
        }
        // Reached only through a break; getResourceName resolves the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException regardless of which section the missing view belongs to.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
