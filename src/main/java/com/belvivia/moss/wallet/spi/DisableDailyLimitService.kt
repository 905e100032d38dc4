/*
 * Runs the disable_daily_limit secure action on a WalletSignReq kept in ctx: request stores the
 * user's code on the body, then builds DisableDailyLimit in a coroutine of the caller's scope,
 * with DailyLimitMapper handling exceptions and DailyLimitEmitter receiving emitted values.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.WalletSignReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

/**
 * 关闭每日限额
 * @property ctx RequestContext<WalletSignReq>
 */
@ServiceAnno(name = ["disable_daily_limit"], value = [SecureActionService::class])
internal class DisableDailyLimitService : SecureActionService<WalletSignReq> {
    internal val ctx = RequestContext<WalletSignReq>()

    override fun register(
        lifecycleOwner: LifecycleOwner,
        body: WalletSignReq,
        listener: RequestCallback?,
    ) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(
        job: CoroutineScope,
        code: Pair<SignCodeType, String>,
        listener: RequestCallback?,
    ) {
        // Example: a pair of TWO_FA and "123456" sets mfaCode to "123456". Any other type sets
        // pinCode instead and leaves mfaCode as it was.
        when (code.first) {
            SignCodeType.TWO_FA -> ctx.body!!.mfaCode = code.second
            else -> ctx.body!!.pinCode = code.second
        }


        // The mapper and emitter get the listener passed to this call, not the one given to
        // register.
        job.launch {
            val api = ctx.body!!.run { WalletApi.DisableDailyLimit(this) }
            // 发起请求，并负责异常转换及捕获
            api.catchApiHttpException(DailyLimitMapper(this@DisableDailyLimitService, listener))
                .collect(DailyLimitEmitter(listener, this@DisableDailyLimitService))

        }
    }

    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }

}
