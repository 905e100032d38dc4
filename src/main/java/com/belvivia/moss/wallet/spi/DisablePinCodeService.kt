/*
 * Runs the disable_pin_code secure action: register keeps a WalletSignReq in ctx, and request sets
 * the code on it and launches DisablePinCode. DisablePinMapper handles failures and
 * DisablePinEmitter handles results.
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
 * 移除PIN
 * @property ctx RequestContext<WalletSignReq>
 */
@ServiceAnno(name = ["disable_pin_code"], value = [SecureActionService::class])
internal class DisablePinCodeService : SecureActionService<WalletSignReq> {
    /**
     * A body must already be present before request or setPinCode runs, because both use !! and
     * throw a NullPointerException otherwise.
     */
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
        when (code.first) {
            SignCodeType.TWO_FA -> ctx.body!!.mfaCode = code.second
            else -> ctx.body!!.pinCode = code.second
        }


        job.launch {
            val api = ctx.body!!.run { WalletApi.DisablePinCode(this) }
            // 发起请求，并负责异常转换及捕获
            api.catchApiHttpException(DisablePinMapper(this@DisablePinCodeService, listener))
                .collect(DisablePinEmitter(listener, this@DisablePinCodeService))

        }
    }

    /**
     * This only overwrites pinCode on the stored body and sends nothing. The value survives into
     * the next request only if that call carries a TWO_FA code, since any other type overwrites
     * pinCode again.
     */
    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }

}
