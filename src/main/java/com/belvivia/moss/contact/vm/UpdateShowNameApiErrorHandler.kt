/*
 * Handles HTTP failures of the contact-order request by logging the exception and reloading the
 * view model's headers for the same room id.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class UpdateShowNameApiErrorHandler(private val viewModel: ContactListVM, private val roomId: String?) :
    suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(value: ApiHttpException) {
        L.e(value)
        viewModel.loadHeaders(roomId)
    }
}
