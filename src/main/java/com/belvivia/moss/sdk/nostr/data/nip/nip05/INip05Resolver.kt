/*
 * Declares a syntax check and a suspending lookup whose result may be null.
 */
package com.belvivia.moss.sdk.nostr.data.nip.nip05

import com.belvivia.moss.sdk.nostr.model.nip05.Nip05Result

interface INip05Resolver {
    fun isNip05(nip05: String): Boolean

    suspend fun resolve(nip05: String): Nip05Result?
}
