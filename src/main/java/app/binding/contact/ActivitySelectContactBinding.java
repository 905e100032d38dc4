/*
 * Gives the contact picker screen's views to its code as typed, final fields. inflate builds the
 * tree from the layout and hands the root to bind. bind looks up the four required views in a
 * fixed order and stops at the first that is null; it either returns a binding over the
 * LinearLayout root or throws. Every field is set once in the constructor, so a binding keeps
 * pointing at the same views.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Contact picker: the list fragment's container, and the bottom bar with the picked contacts and the done button.
 */
public final class ActivitySelectContactBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, while the child views are public fields.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout selectContactRoot;

    @NonNull
    public final LinearLayout selectedContactsLayout;

    @NonNull
    public final RecyclerView selectedContactsRecycler;

    @NonNull
    public final Button selectDone;

    /**
     * Accepts the views unchecked; bind is what guarantees they are present and come from one
     * tree.
     */
    public ActivitySelectContactBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout selectContactRoot, @NonNull LinearLayout selectedContactsLayout, @NonNull RecyclerView selectedContactsRecycler, @NonNull Button selectDone) {
        this.rootLayout = rootLayout;
        this.selectContactRoot = selectContactRoot;
        this.selectedContactsLayout = selectedContactsLayout;
        this.selectedContactsRecycler = selectedContactsRecycler;
        this.selectDone = selectDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout_ attributes of the root element are not turned into layout
        // params, and the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the new root rather than parent. parent only
        // supplies layout params, and addView attaches the root afterwards. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_select_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectContactBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.select_contact_root;
            FrameLayout selectContactRoot = ViewBindings.findChildViewById(rootView, id);
            if (selectContactRoot == null) {
                break missingId;
            }

            id = R.id.selected_contacts_layout;
            LinearLayout selectedContactsLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedContactsLayout == null) {
                break missingId;
            }

            id = R.id.selected_contacts_recycler;
            RecyclerView selectedContactsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (selectedContactsRecycler == null) {
                break missingId;
            }

            id = R.id.select_done;
            Button selectDone = ViewBindings.findChildViewById(rootView, id);
            if (selectDone == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new ActivitySelectContactBinding((LinearLayout) rootView, selectContactRoot, selectedContactsLayout, selectedContactsRecycler, selectDone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
