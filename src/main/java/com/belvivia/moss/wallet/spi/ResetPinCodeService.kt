/*
 * Registers, under the name "reset_pin_code", a secure action that resets the wallet PIN. register
 * stores the request body in ctx first. setNewPinCode then adds the new PIN and its iv. request
 * writes the verification code into the body and sends it with WalletApi.resetPinCode in the
 * caller's scope. Failures go to apiErrorHandler and emitted results go to resetPinCodeCollector.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.ResetPinCodeReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

@ServiceAnno(name = ["reset_pin_code"], value = [SecureActionService::class])
class ResetPinCodeService : SecureActionService<ResetPinCodeReq> {
    /**
     * Shared body holder; each member reads ctx.body with !!, so any of them throws if register
     * has not supplied a body.
     */
    internal val ctx = RequestContext<ResetPinCodeReq>()

    override fun register(
        lifecycleOwner: LifecycleOwner,
        body: ResetPinCodeReq,
        listener: RequestCallback?,
    ) {
        ctx.register(lifecycleOwner, body, listener)
    }

    val newPinCode: String?
        get() = ctx.body!!.newPinCode

    override fun request(
        job: CoroutineScope,
        code: Pair<SignCodeType, String>,
        listener: RequestCallback?,
    ) {
        // The code type is ignored, so a pair such as (TWO_FA, "123456") and a pair of any other
        // type both land in mfaCode.
        ctx.body!!.mfaCode = code.second
        job.launch {
            WalletApi.resetPinCode(ctx.body!!).catchApiHttpException {
                // Skips error handling once the caller's scope has been cancelled.
                if (currentCoroutineContext().isActive)
                    apiErrorHandler(
                        it,
                        this@ResetPinCodeService,
                        listener
                    )
            }.collect {
                resetPinCodeCollector(it, listener, this@ResetPinCodeService)
            }
        }
    }

    /**
     * Stores the new PIN together with its iv in the registered body, ready for the next request.
     */
    fun setNewPinCode(
        newPinCode: String,
        iv: String
    ) {
        ctx.body!!.let {
            it.iv = iv
            it.newPinCode = newPinCode
        }
    }
}
