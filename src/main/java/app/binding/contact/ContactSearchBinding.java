/*
 * Binds a FrameLayout root holding a SearchHintView under id contact_search, giving callers typed
 * access to that search hint widget.
 */
package app.binding.contact;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.SearchHintView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactSearchBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final SearchHintView searchHintView;

    public ContactSearchBinding(@NonNull FrameLayout rootLayout, @NonNull SearchHintView searchHintView) {
        this.rootLayout = rootLayout;
        this.searchHintView = searchHintView;
    }

    @NonNull
    public static ContactSearchBinding bind(@NonNull View view) {
        // The lookup searches below the root only; a null result, including when the view is not a
        // ViewGroup, leads to a NullPointerException with the resource name of contact_search.
        SearchHintView searchHintView = (SearchHintView) ViewBindings.findChildViewById(view, R.id.contact_search);
        if (searchHintView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.contact_search)));
        }
        return new ContactSearchBinding((FrameLayout) view, searchHintView);
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
