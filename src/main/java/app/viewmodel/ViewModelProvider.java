/*
 * Supplies one of two objects from an activity on demand: kind 0 gives its default view-model
 * provider factory, any other kind calls createViewModel.
 */
package app.viewmodel;

import app.base.BaseActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelProvider implements Function0<Object> {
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
        // Nothing is cached, so each invoke asks the activity again and createViewModel runs once
        // per call.
        switch (kind) {
            case 0:
                return baseActivity.getDefaultViewModelProviderFactory();
            default:
                return baseActivity.createViewModel();
        }
    }
}
