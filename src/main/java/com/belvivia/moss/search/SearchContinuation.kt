/*
 * Runs SearchAllJob in the background with three bucket lists, waits for it, appends the non-empty
 * buckets to resultList in fixed order and emits it on the main thread through EmitSuccessState.
 */
package com.belvivia.moss.search

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.model.EmptyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun SearchVM.searchContinuation(
  query: String,
  includeAll: Boolean,
  maxResults: Int,
  firstItems: ArrayList<Any>,
  secondItems: ArrayList<Any>,
  thirdItems: ArrayList<Any>,
  resultList: ArrayList<Any>
) {
  // Cancel the previous search before starting a new one
  buildResultList?.cancel()

  val job = viewModelScope.launch(Dispatchers.Default) {
    SearchAllJob(query, includeAll, firstItems, maxResults, thirdItems, secondItems, this@searchContinuation).run(this)
  }
  // Stored so the next call can cancel this job before starting its own.
  buildResultList = job

  job.join()
  firstItems.apply {
    if (isNotEmpty()) {
      resultList.addAll(this)
    }
  }
  secondItems.apply {
    if (isNotEmpty()) {
      resultList.addAll(this)
    }
  }
  thirdItems.apply {
    if (isNotEmpty()) {
      resultList.addAll(this)
    }
  }
  // An all-empty search still emits one EmptyItem, never an empty list.
  if (resultList.isEmpty()) {
    resultList.add(EmptyItem(0))
  }

  viewModelScope.launch(Dispatchers.Main) {
    EmitSuccessState(this@searchContinuation, resultList).emit()
  }
}
