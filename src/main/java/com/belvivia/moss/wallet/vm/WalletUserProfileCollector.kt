/*
 * Caches each received profile in UserProfileCache, then forwards it to SecurityVM as a success
 * event.
 */
package com.belvivia.moss.wallet.vm

import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import kotlinx.coroutines.flow.FlowCollector

/** 받은 프로필을 캐시에 저장한 뒤 성공 상태로 ViewModel에 전달한다. */
class WalletUserProfileCollector(
    val vm: SecurityVM
) : FlowCollector<WalletUserProfileData> {

    override suspend fun emit(data: WalletUserProfileData) {
        // The profile is cached before the event is sent, so the cache already holds this profile
        // when observers see it.
        UserProfileCache.save(data)
        vm.mutableEvents.emit(UiState.Success(data))

    }
}
