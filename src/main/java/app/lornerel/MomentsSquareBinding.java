/*
 * Binds the activity_moments_square layout: a paging refresh layout with its post list, a title
 * bar with back, more and camera buttons plus a shadow, a progress bar, and a bottom input area
 * with a field and a send label. The root is a FrameLayout, unlike the LinearLayout roots of the
 * other bindings. bind resolves twelve ids in a fixed order and fails on the first one that is
 * missing. The list is then stored under two field names. Screens reach every child through the
 * public final fields once bind has succeeded.
 */
package app.lornerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.drake.brv.PageRefreshLayout;
import com.mobile.android.R;

/**
 * The moments square: the list of posts under a title bar, and the comment input (header) at the bottom. recyclerView is the same view as rvMoments.
 */
public final class MomentsSquareBinding implements ViewBinding {
    /**
     * A FrameLayout root, so getRoot returns FrameLayout and bind casts the given root to that
     * class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PageRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvMoments;

    /**
     * Filled by bind with the same instance as rvMoments, so anything done through either name
     * acts on one list. A caller using the constructor directly could pass two different lists;
     * nothing here checks that.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView cameraButton;

    /**
     * Declared as a plain View, so the field carries no assumption about which widget class the
     * shadow is.
     */
    @NonNull
    public final View titleShadow;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final FrameLayout flMomentsInput;

    @NonNull
    public final EditText etMomentsInput;

    @NonNull
    public final TextView tvMomentsInputSend;

    /**
     * The constructor only stores what it is given, in parameter order; it neither looks up views
     * nor checks that rvMoments and recyclerView match.
     */
    public MomentsSquareBinding(@NonNull FrameLayout rootView, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rvMoments, @NonNull RecyclerView recyclerView, @NonNull LinearLayout titleBar, @NonNull ImageView backButton, @NonNull ImageView moreButton, @NonNull ImageView cameraButton, @NonNull View titleShadow, @NonNull ProgressBar loadingView, @NonNull LinearLayout header, @NonNull FrameLayout flMomentsInput, @NonNull EditText etMomentsInput, @NonNull TextView tvMomentsInputSend) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvMoments = rvMoments;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.cameraButton = cameraButton;
        this.titleShadow = titleShadow;
        this.loadingView = loadingView;
        this.header = header;
        this.flMomentsInput = flMomentsInput;
        this.etMomentsInput = etMomentsInput;
        this.tvMomentsInputSend = tvMomentsInputSend;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentsSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentsSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the addView below does it, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_moments_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentsSquareBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Twelve lookups run in order, from the refresh layout first to the send label last. If,
        // say, both the back button and the send label are absent, moments_back_button is reported
        // because it is tried first.
        missingId: {
            id = R.id.moments_refresh_layout;
            PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This one lookup feeds both list fields; no separate id exists for recyclerView.
            id = R.id.rv_moments;
            RecyclerView rvMoments = ViewBindings.findChildViewById(rootView, id);
            if (rvMoments == null) {
                break missingId;
            }

            id = R.id.moments_title_bar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.moments_back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.moments_more_button;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.moments_camera_button;
            ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.moments_title_shadow;
            View titleShadow = ViewBindings.findChildViewById(rootView, id);
            if (titleShadow == null) {
                break missingId;
            }

            id = R.id.moments_loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The input area's outer container is stored as header; it is looked up before the
            // frame, field and send label inside the input area.
            id = R.id.moments_input_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.fl_moments_input;
            FrameLayout flMomentsInput = ViewBindings.findChildViewById(rootView, id);
            if (flMomentsInput == null) {
                break missingId;
            }

            id = R.id.et_moments_input;
            EditText etMomentsInput = ViewBindings.findChildViewById(rootView, id);
            if (etMomentsInput == null) {
                break missingId;
            }

            id = R.id.tv_moments_input_send;
            TextView tvMomentsInputSend = ViewBindings.findChildViewById(rootView, id);
            if (tvMomentsInputSend == null) {
                break missingId;
            }

            // rvMoments appears twice in the argument list, filling both rvMoments and
            // recyclerView. The root must be a FrameLayout or the cast throws.
            return new MomentsSquareBinding((FrameLayout) rootView, refreshLayout, rvMoments, rvMoments, titleBar, backButton, moreButton, cameraButton, titleShadow, loadingView, header, flMomentsInput, etMomentsInput, tvMomentsInputSend);
        }
        // Resolves the failing numeric id to its resource name, so the message reads as an id name
        // such as moments_more_button rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
