/*
 * Binds layout fragment_interactive_bottom_sheet: a LinearLayout root holding two TextViews, one
 * for all messages and one for cancelling. inflate builds the view tree, attaches it only on
 * request and passes the root to bind. bind resolves both ids in order, so a binding object exists
 * only when every view it exposes was found. The no-parent overload is for sheets whose container
 * attaches the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * The square's menu of the likes and comments.
 */
public final class FragmentInteractiveBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView interactiveAllMessage;

    @NonNull
    public final TextView interactiveCancel;

    /**
     * Only stores the references and makes no checks, so code that calls it directly must pass
     * views from the same tree.
     */
    public FragmentInteractiveBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView interactiveAllMessage, @NonNull TextView interactiveCancel) {
        this.rootView = rootView;
        this.interactiveAllMessage = interactiveAllMessage;
        this.interactiveCancel = interactiveCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInteractiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInteractiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens separately, and only when
        // attachToParent is true. In that case the parent must not be null.
        View root = inflater.inflate(R.layout.fragment_interactive_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInteractiveBottomSheetBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Both lookups share one exit: a null result breaks to the throw below, with id set to
        // whichever lookup failed. interactive_all_message is checked first, so if both are
        // missing, only that one is named.
        missingId: {
            id = R.id.interactive_all_message;
            TextView interactiveAllMessage = ViewBindings.findChildViewById(rootView, id);
            if (interactiveAllMessage == null) {
                break missingId;
            }

            id = R.id.interactive_cancel;
            TextView interactiveCancel = ViewBindings.findChildViewById(rootView, id);
            if (interactiveCancel == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new FragmentInteractiveBottomSheetBinding((LinearLayout) rootView, interactiveAllMessage, interactiveCancel);
        }
        // The numeric id is turned into its resource name so the error names the view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
