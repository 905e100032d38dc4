/*
 * Runs the disable_2fa secure action: register keeps a WalletSignReq in ctx, and request writes
 * the entered code into it and launches DisableTwoFa, sending caught errors to Disable2FaMapper
 * and collected results to Disable2FaEmitter.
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
 * 关闭 2FA
 * @property ctx RequestContext<WalletSignReq>
 */
@ServiceAnno(name = ["disable_2fa"], value = [SecureActionService::class])
internal class Disable2FaService : SecureActionService<WalletSignReq> {
    /**
     * request and setPinCode both share this and read its body with !!, so they throw unless a
     * body is present.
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
        // This is written before launching so that the API object built from the body carries the
        // code; every type except TWO_FA lands in pinCode.
        when (code.first) {
            SignCodeType.TWO_FA -> ctx.body!!.mfaCode = code.second
            else -> ctx.body!!.pinCode = code.second
        }


        job.launch {
            val api = ctx.body!!.run { WalletApi.DisableTwoFa(this) }
            // 发起请求，并负责异常转换及捕获
            api.catchApiHttpException(Disable2FaMapper(this@Disable2FaService, listener))
                .collect(Disable2FaEmitter(listener, this@Disable2FaService))

        }
    }

    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }

}
