/*
 * Sends a moments settings update through the repository on the IO dispatcher. API HTTP errors go
 * to ApiErrorCoroutine and results go to WeakActivityFlowCollector, and both receive the activity
 * only through the weak reference.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.MomentsSettingReq
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import repository.MomentsRepository

/**
 * 使用协程更新 moments 设置
 */
suspend fun updateMomentsSettings(req: MomentsSettingReq, weakReference: WeakReference<MomentsSquareActivity>) {
    MomentsRepository.updateSettingsBlock(req)
        .flowOn(Dispatchers.IO)
        .catchApiHttpException(ApiErrorCoroutine(weakReference)::invoke)
        .collect(WeakActivityFlowCollector(weakReference))
}
