/*
 * Binds a tool window item whose whole layout is one TextView: inflate builds it and calls bind,
 * which casts the root and stores the same view as both root and label.
 */
package toolui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Binding of recycler_item_tool_window: one action of the text preview's tool window, a label with its icon above. */
public final class RecyclerItemToolWindowBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView label;

    private RecyclerItemToolWindowBinding(TextView rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static RecyclerItemToolWindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_item_tool_window, parent, false);
        // parent is dereferenced here with no null check, so attachToParent true with a null
        // parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerItemToolWindowBinding bind(View rootView) {
        // A root that is not a TextView throws ClassCastException; no id lookup can fail.
        TextView label = (TextView) rootView;
        return new RecyclerItemToolWindowBinding(label, label);
    }
}
