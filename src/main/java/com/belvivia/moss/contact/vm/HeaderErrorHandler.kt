/*
 * On an API failure, logs the exception and still emits the given members under the single header,
 * so the list is shown without the failed data.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal class HeaderErrorHandler(
    private val viewModel: ContactListVM,
    private val members: List<Any>,
    private val header: HeaderItem
) {
    suspend operator fun invoke(e: ApiHttpException) {
        L.e(e)
        viewModel.emitItems(members, listOf(header))
    }
}
