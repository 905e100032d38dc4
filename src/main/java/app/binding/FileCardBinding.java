/*
 * Binds a ConstraintLayout to its required file card child, which is found by id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageFileCardView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class FileCardBinding implements ViewBinding {
    public final View rootView;

    public final MessageFileCardView fileCard;

    public FileCardBinding(
            View rootView,
            MessageFileCardView fileCard
    ) {
        this.rootView = rootView;
        this.fileCard = fileCard;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up conversation_file and throws, naming it, if it is absent. The root is kept in a
     * plain View field even though a ConstraintLayout is required here, so getRoot gives back
     * View.
     */
    public static FileCardBinding bind(ConstraintLayout rootView) {
        int id = R.id.conversation_file;
        MessageFileCardView fileCard = (MessageFileCardView) ViewBindings.findChildViewById(rootView, id);
        if (fileCard == null) {
            return throwMissingId(rootView, id);
        }
        return new FileCardBinding(rootView, fileCard);
    }

    /**
     * Always throws, and the return type only lets bind use return.
     */
    private static FileCardBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
