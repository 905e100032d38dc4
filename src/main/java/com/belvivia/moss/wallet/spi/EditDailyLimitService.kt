/*
 * Runs the edit_daily_limit secure action on a VerifyPassAmountReq held in ctx: request puts the
 * code on the body and launches VerifyPassAmount in the given scope. Exceptions are wrapped by
 * EditLimitMapper and results are collected by EditLimitEmitter.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.VerifyPassAmountReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

/**
 * 修改每日限额
 * @property ctx RequestContext<VerifyPassAmountReq>
 */
@ServiceAnno(name = ["edit_daily_limit"], value = [SecureActionService::class])
internal class EditDailyLimitService : SecureActionService<VerifyPassAmountReq> {
    /**
     * The body type must expose mutable mfaCode and pinCode, because request and setPinCode assign
     * both.
     */
    internal val ctx = RequestContext<VerifyPassAmountReq>()

    override fun register(
        lifecycleOwner: LifecycleOwner,
        body: VerifyPassAmountReq,
        listener: RequestCallback?,
    ) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(
        job: CoroutineScope,
        code: Pair<SignCodeType, String>,
        listener: RequestCallback?,
    ) {
        when (code.first) {
            SignCodeType.TWO_FA -> ctx.body!!.mfaCode = code.second
            else -> ctx.body!!.pinCode = code.second
        }


        // launch returns at once, so the outcome reaches the caller only through the mapper and
        // emitter, which are handed this service and this call's listener.
        job.launch {
            val api = ctx.body!!.run { WalletApi.VerifyPassAmount(this) }
            // 发起请求，并负责异常转换及捕获
            api.catchApiHttpException(EditLimitMapper(this@EditDailyLimitService, listener))
                .collect(EditLimitEmitter(listener, this@EditDailyLimitService))

        }
    }

    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }

}
