/*
 * For every contact list emitted upstream, observes the stored metadata for the given pubkey,
 * sends database failures to the not-found fallback handler, and hands each metadata value,
 * together with that list, to MetadataExternalInfoCollector.
 */
package com.belvivia.moss.contact.vm

import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ContactListCollector2(
    private val pubkey: String,
    private val vm: BaseContactApplyAndExternalInfoVM,
    private val scope: CoroutineScope
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        UserMetadataRepo.instance.observeById(pubkey)
            .catchDBException(LoadNotFoundFallbackHandler(vm))
            .collect(MetadataExternalInfoCollector(scope, vm, value))
    }
}
