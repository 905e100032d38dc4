/*
 * Adapts a result callback to a coroutine: when called with a list of search results or null, it
 * resumes the suspended continuation with that value. It must be invoked at most once, because
 * resuming a continuation twice throws.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SearchResumeCallback(
    private val continuation: CancellableContinuation<List<SearchConversionResultDto>?>
) : (List<SearchConversionResultDto>?) -> Unit {
    override fun invoke(result: List<SearchConversionResultDto>?) {
        continuation.resume(result)
    }
}
