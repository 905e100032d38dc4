/*
 * Callback that receives a list of search hits, merges it with the stored search time, keyword and
 * conversation list through SearchViewModel.buildResultList, then schedules
 * SearchConversationSuccessEmitter on the main dispatcher to emit the conversations. The build
 * step runs synchronously on the calling thread, and only the emit is deferred.
 */
package com.belvivia.moss.search;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SearchResultSaver implements Function1<Object, Object> {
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
        // The argument must be a List or the cast throws ClassCastException. This call returns
        // before the launch below, so the emitter is created only after buildResultList has
        // finished with the same conversations list.
        SearchViewModel.buildResultList(viewModel, (List) needKeyAccessor, time, conversations, keyword);
        // The coroutine belongs to viewModelScope, so it is cancelled if the view model is cleared
        // before the main thread runs it; invoke returns Unit at once without waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new SearchConversationSuccessEmitter(viewModel, conversations).emit(continuation));
        return Unit.INSTANCE;
    }
}
