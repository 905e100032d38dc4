/*
 * Registers, under the name "set_pin_code", a secure action that sets the wallet PIN for the first
 * time. register puts the request body into ctx. setNewPinCode writes the new PIN and its iv into
 * that body. request then sends the body unchanged through WalletApi.setPinCode in the caller's
 * scope. Failures are routed to apiErrorHandler and emitted results to setPinCodeCollector.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.SetPinCodeReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

@ServiceAnno(name = ["set_pin_code"], value = [SecureActionService::class])
class SetPinCodeService : SecureActionService<SetPinCodeReq> {
    /**
     * Shared holder of the registered body; the !! reads below throw whenever body is null.
     */
    internal val ctx = RequestContext<SetPinCodeReq>()

    override fun register(
        lifecycleOwner: LifecycleOwner,
        body: SetPinCodeReq,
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
        // The body goes out exactly as stored, so the PIN and iv sent are whatever setNewPinCode
        // last wrote.
        job.launch {
            WalletApi.setPinCode(ctx.body!!)
                .catchApiHttpException {
                    // Cancelling the caller's scope suppresses the error callback.
                    if (currentCoroutineContext().isActive) {
                        apiErrorHandler(
                            it,
                            this@SetPinCodeService,
                            listener
                        )
                    }
                }
                .collect {
                    setPinCodeCollector(it, listener, this@SetPinCodeService)
                }
        }
    }

    /**
     * Sets iv and newPinCode in one step so both are present when request sends the body.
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
