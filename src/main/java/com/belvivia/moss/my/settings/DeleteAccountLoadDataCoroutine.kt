/*
 * Collects the delete-account state only while the dialog's lifecycle is at least CREATED,
 * restarting collection each time it returns there; invoke suspends until destruction.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class DeleteAccountLoadDataCoroutine(private val fragment: DeleteAccountPopupDialog) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            DeleteAccountCollectCoroutine(fragment),
        )
    }
}
