/*
 * Collects the six views of the activity_moments_details layout: toolbar, list, error panel,
 * bottom bar, input field and send label, all under a LinearLayout root. inflate always ends in
 * bind, and bind resolves each id in turn, giving up at the first one that yields null. The error
 * then carries that id's resource name, which makes a mismatch between layout and holder easy to
 * trace. After construction every field is final and non-null, so callers may toggle the list, the
 * error panel and the bar without null checks.
 */
package app.lornerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.mobile.android.R;

/**
 * The details of one moment: the post, its likes and comments, the error panel of a deleted post and the comment bar.
 */
public final class MomentsDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayoutCompat llDetailsError;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvSend;

    public MomentsDetailsBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat llDetailsError, @NonNull LinearLayout bottomBar, @NonNull EditText etInput, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.llDetailsError = llDetailsError;
        this.bottomBar = bottomBar;
        this.etInput = etInput;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent never reaches the inflater; the root is attached only by the addView
        // below, so true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_moments_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentsDetailsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Any break skips the return and lands on the throw below; id holds whichever lookup
        // failed last, which is also the first one to fail.
        missingId: {
            id = R.id.moments_details_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.rv_moments_details;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The error panel must be present in the layout even though a given page may keep it
            // hidden; a null here aborts the whole binding.
            id = R.id.ll_details_error;
            LinearLayoutCompat llDetailsError = ViewBindings.findChildViewById(rootView, id);
            if (llDetailsError == null) {
                break missingId;
            }

            id = R.id.moments_details_bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.et_moments_details_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tv_moments_details_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: root, toolbar, list, error panel, bar,
            // input, send. The root must be a LinearLayout for the cast to succeed.
            return new MomentsDetailsBinding((LinearLayout) rootView, toolbar, recyclerView, llDetailsError, bottomBar, etInput, tvSend);
        }
        // Example: if everything up to the bottom bar resolves but the input field does not, the
        // message names et_moments_details_input.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
