package com.belvivia.moss.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.moss.base.util.UiModeHelper;

import functions.Action;

/**
 * sourceObj's type depends on invokeId: a ConversationMessageAdapter for 0, a
 * RecyclerViewLazyHolder otherwise.
 */
public final class HomeAdapterInvoker implements Action {
    public final Object sourceObj;
    public final int invokeId;

    public HomeAdapterInvoker(Object obj, int i) {
        this.invokeId = i;
        this.sourceObj = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.invokeId) {
            case 0:
                return UiModeHelper.isNightMode(((ConversationMessageAdapter) this.sourceObj).activity);
            default:
                RecyclerView recyclerView = ((RecyclerViewLazyHolder) this.sourceObj).recyclerView;
                // The list is configured before the adapter setup is applied and returned.
                com.drake.brv.utils.e_2.f(recyclerView, false, 15);
                return com.drake.brv.utils.e_2.g(recyclerView, new AdapterSetupLambda(2));
        }
    }
}
