package com.belvivia.moss.search;

import androidx.lifecycle.w2_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.k1_2;

/**
 * Callback that takes the search results list, applies it to the view model and then emits success
 * for the captured conversations. It holds the keyword, time and conversation list captured when
 * the search started.
 */
public final class SearchResultSaver implements rf.l_2 {
    public final String keyword;
    public final SearchViewModel viewModel;
    public final ArrayList conversations;
    public final long searchTime;

    public SearchResultSaver(SearchViewModel searchViewModel, long time, ArrayList conversations, String keyword) {
        this.viewModel = searchViewModel;
        this.searchTime = time;
        this.conversations = conversations;
        this.keyword = keyword;
    }

    @Override
    public final Object invoke(Object needKeyAccessor) {
        String keyword = this.keyword;
        SearchViewModel viewModel = this.viewModel;
        long time = this.searchTime;
        ArrayList conversations = this.conversations;
        // Results are applied first, so the success emission launched below runs after the view
        // model state already holds them.
        SearchViewModel.applyResults(viewModel, (List) needKeyAccessor, time, conversations, keyword);
        u3.b_2 scope = w2_2.a(viewModel);
        kotlinx.coroutines.scheduling.d_2 defaultDispatcher = k1_2.a;
        // The coroutine is launched in the view model's scope, so it is cancelled when the view
        // model is cleared.
        kotlinx.coroutines.k_2.c(scope, kotlinx.coroutines.internal.h0_2.a, new SearchConversationSuccessEmitter(viewModel, conversations, null), 2);
        return Unit.INSTANCE;
    }
}
