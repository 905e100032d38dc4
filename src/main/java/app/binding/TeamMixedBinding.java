/*
 * Binds a ChatMessageStartView to its required RecyclerView child, which is found by id.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class TeamMixedBinding implements ViewBinding {
    public final View rootView;

    public final RecyclerView teamList;

    public TeamMixedBinding(
            View rootView,
            RecyclerView teamList
    ) {
        this.rootView = rootView;
        this.teamList = teamList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up rv_team_mixed and throws, naming that id, if it is absent. The ChatMessageStartView
     * parameter means no cast is needed, and the root is stored as View.
     */
    public static TeamMixedBinding bind(ChatMessageStartView rootView) {
        int id = R.id.rv_team_mixed;
        RecyclerView teamList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (teamList == null) {
            return throwMissingId(rootView, id);
        }
        return new TeamMixedBinding(rootView, teamList);
    }

    /**
     * Always throws. It is declared to return the binding only so that bind can write return
     * throwMissingId(...).
     */
    private static TeamMixedBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
