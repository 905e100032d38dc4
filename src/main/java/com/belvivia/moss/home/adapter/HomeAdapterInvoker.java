/*
 * Runs one of two deferred actions, selected by id, on a stored object whose type the id implies.
 */
package com.belvivia.moss.home.adapter;

import com.drake.brv.utils.RecyclerUtilsKt;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.moss.base.util.UiModeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeAdapterInvoker implements Function0<Unit> {
    public final Object sourceObj;
    public final int invokeId;

    public HomeAdapterInvoker(Object sourceObj, int invokeId) {
        this.invokeId = invokeId;
        this.sourceObj = sourceObj;
    }

    @Override
    public final Unit invoke() {
        switch (this.invokeId) {
            // Id 0 expects a ConversationMessageAdapter and checks night mode against that
            // adapter's activity.
            case 0:
                return UiModeHelper.isNightMode(((ConversationMessageAdapter) this.sourceObj).activity);
            default:
                // Any other id expects a RecyclerViewLazyHolder. It gives that holder's list a
                // vertical linear layout and then installs the adapter through AdapterSetupLambda
                // with selector 2.
                RecyclerView recyclerView = ((RecyclerViewLazyHolder) this.sourceObj).recyclerView;
                // The list is configured before the adapter setup is applied.
                RecyclerUtilsKt.linear(recyclerView, RecyclerView.VERTICAL, false, true, false);
                RecyclerUtilsKt.setup(recyclerView, (Function2) new AdapterSetupLambda(2));
                return Unit.INSTANCE;
        }
    }
}
