package app.viewmodel;

import app.base.BaseActivity;

import functions.Action;

public final class ViewModelProvider implements Action {
    public final int kind;
    public final BaseActivity owner;

    public ViewModelProvider(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.owner = baseActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseActivity baseActivity = this.owner;
        // Kind 0 yields the activity's default factory; any other kind creates a view model.
        switch (kind) {
            case 0:
                return baseActivity.getDefaultViewModelProviderFactory();
            default:
                // Read only for its side effect of touching BaseActivity; the value is unused.
                int defaultMode = BaseActivity.DEFAULT_MODE;
                return baseActivity.createViewModel();
        }
    }
}
