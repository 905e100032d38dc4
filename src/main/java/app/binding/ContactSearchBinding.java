/*
 * Binds a LinearLayout row that contains one required SearchHintView and exposes both the row and
 * the search view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.app.android.R;
import com.belvivia.moss.base.widget.SearchHintView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactSearchBinding implements ViewBinding {
    public final LinearLayout root;

    public final SearchHintView searchView;

    public ContactSearchBinding(final LinearLayout root,
            final SearchHintView searchView) {
        this.root = root;
        this.searchView = searchView;
    }

    public static ContactSearchBinding bind(final View view) {
        // The search view is looked up before the root is cast, so a missing child is reported by
        // name even if the root has the wrong type. The cast to LinearLayout runs only after the
        // child is found.
        final var searchView = (SearchHintView) ViewBindings.findChildViewById(view, R.id.contact_search);
        if (searchView == null)
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(
                            view.getResources().getResourceName(R.id.contact_search)
                    )
            );

        return new ContactSearchBinding((LinearLayout) view, searchView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
