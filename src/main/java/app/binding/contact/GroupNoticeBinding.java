/*
 * Binds the group notice screen from activity_group_notice to eight views: a divider, a hint text,
 * an editable input, a time label, an avatar, a name label and two toolbars of different types.
 * bind finds all eight by id in a fixed order and passes them to the constructor in that same
 * order. inflate only produces the root and hands it to bind. Both toolbars are required, so the
 * layout must contain a BaseToolbar and a BaseEditToolbar or binding fails.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.belvivia.moss.base.widget.BaseEditToolbar;
import com.belvivia.moss.base.widget.BaseToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Group notice: view toolbar or edit toolbar, author, time and the notice text.
 * GroupNoticeActivity builds it with the constructor, in this parameter order.
 */
public final class GroupNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Named line2 but bound to the group_notice_divider id. It is typed as a plain View, so it
     * carries no text.
     */
    @NonNull
    public final View line2;

    /**
     * Named line1 but bound to the group_notice_edit_hint id.
     */
    @NonNull
    public final TextView line1;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final TextView time;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    /**
     * Both toolbar fields are non-null after bind; this binding does not choose which one is
     * visible.
     */
    @NonNull
    public final BaseEditToolbar editToolbar;

    @NonNull
    public final BaseToolbar toolbar;

    /**
     * The parameter order follows bind's lookup order. Swapping two same-typed arguments, such as
     * line1, time or name, would still compile but attach the wrong views to the fields.
     */
    public GroupNoticeBinding(@NonNull LinearLayout rootLayout, @NonNull View line2, @NonNull TextView line1, @NonNull AppCompatEditText input, @NonNull TextView time, @NonNull ImageView avatar, @NonNull TextView name, @NonNull BaseEditToolbar editToolbar, @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.line2 = line2;
        this.line1 = line1;
        this.input = input;
        this.time = time;
        this.avatar = avatar;
        this.name = name;
        this.editToolbar = editToolbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind gets the layout root; addView attaches it when
        // asked, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_group_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupNoticeBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Lookup order is divider, hint, input, time, avatar, name, edit toolbar, toolbar. The
        // first null ends the block, and the throw reports that id.
        missingId: {
            id = R.id.group_notice_divider;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.group_notice_edit_hint;
            TextView line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.group_notice_input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.group_notice_time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.group_notice_user_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.group_notice_user_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.notice_edit_toolbar;
            BaseEditToolbar editToolbar = ViewBindings.findChildViewById(rootView, id);
            if (editToolbar == null) {
                break missingId;
            }

            id = R.id.notice_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this line throws ClassCastException rather than
            // the missing-view message.
            return new GroupNoticeBinding((LinearLayout) rootView, line2, line1, input, time, avatar, name, editToolbar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
