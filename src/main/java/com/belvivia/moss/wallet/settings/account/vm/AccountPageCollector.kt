/*
 * Turns each page of wallet accounts into WalletAccount items enriched with locally stored user
 * metadata and emits them to the select-account view model. For every page it looks up all the
 * contacts' pubkeys in the user_metadata table with one query and indexes the rows by pubkey. It
 * then copies picture and real name into each item and emits the list as UiState.Success on
 * vm.mutableEvents.
 */
package com.belvivia.moss.wallet.settings.account.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.WalletAccountData
import com.belvivia.moss.wallet.model.WalletAccount
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector

internal class AccountPageCollector(private val vm: SelectAccountVM) : FlowCollector<PageData<WalletAccountData>> {
    override suspend fun emit(value: PageData<WalletAccountData>) {

        val itemsres = value.items
        val userData = itemsres

        val pubkeys = userData.map { it.contactPubkey }

        // A database failure is logged and reported, then becomes null, so the page is still
        // emitted, just without images or real names.
        val userMetadata =
            runCatching {
                DatabaseManager
                    .getDatabase()
                    .getAllObjects(
                        DBUserMetadata.allFields(),
                        "user_metadata",
                        DBUserMetadata.pubkey.`in`(pubkeys),
                    )
            }.onFailure {
                L.e(it)
                CountlyUtils.recordHandledException(it)

                if (AppConfig.logEnabled) {
                    L.e("DBException: $it")
                }
            }.getOrNull()?.associateBy { it.pubkey }

        // pubkeys without local metadata; collected but not used further
        val missingPubkeys = ArrayList<String>()

        val list =
            userData.mapNotNull {
                // Rows are keyed by pubkey with associateBy, so when two rows share a pubkey the
                // later one wins; accounts with no row keep a null image and real name.
                val userMetadata = userMetadata?.get(it.contactPubkey)
                val profile =
                    WalletAccount(
                        id = it.id,
                        type = it.type,
                        contactNickname = it.contactNickname,
                        contactAddress = it.contactAddress,
                        contactPubkey = it.contactPubkey,
                        contactImage = userMetadata?.picture,
                        contactRealName = userMetadata?.realName,
                    )

                if (userMetadata == null) {
                    it.contactPubkey
                } else {
                    null
                }?.let { pubkey ->
                    missingPubkeys.add(pubkey)
                }
                // The lambda always returns the profile, so the list keeps the size and order of
                // the page's items.
                profile
            }

        vm.mutableEvents.emit(UiState.Success(list))
    }
}
