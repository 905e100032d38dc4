/*
 * Binds the contact settings screen from activity_profile_settings to a toolbar, two TextViews and
 * a SwitchCompat. inflate produces the root and passes it to bind. bind looks the four views up in
 * the order toolbar, edit, block switch, delete. Any null lookup ends binding with a
 * NullPointerException carrying the resource name of that id.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Contact settings: edit the contact, block it, delete it.
 */
public final class ProfileSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView edit;

    /**
     * Only the switch reference is held here; its checked state lives in the view and is read or
     * set by callers.
     */
    @NonNull
    public final SwitchCompat blockSwitch;

    @NonNull
    public final TextView delete;

    /**
     * Stores the references as given; only bind checks them for null first.
     */
    public ProfileSettingsBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar toolbar, @NonNull TextView edit, @NonNull SwitchCompat blockSwitch, @NonNull TextView delete) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.edit = edit;
        this.blockSwitch = blockSwitch;
        this.delete = delete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so that bind receives the layout root; addView does the
        // attaching and throws if parent is null.
        View root = inflater.inflate(R.layout.activity_profile_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileSettingsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // The first missing view stops the search, so with both profile_settings_edit and
        // profile_settings_delete absent, only the edit id is reported.
        missingId: {
            id = R.id.profile_settings_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.profile_settings_edit;
            TextView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.profile_settings_block;
            SwitchCompat blockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blockSwitch == null) {
                break missingId;
            }

            id = R.id.profile_settings_delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            return new ProfileSettingsBinding((LinearLayout) rootView, toolbar, edit, blockSwitch, delete);
        }
        // id was set just before the failed lookup, so the message names the view that was not
        // found, not one already found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
