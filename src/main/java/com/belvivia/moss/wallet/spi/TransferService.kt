/*
 * Holds one transfer request registered by the transfer screen and sends it once the verify step
 * supplies a sign code. register must come first, because request and setPinCode dereference
 * ctx.body with !!. request writes the code into the body, then launches the API call in the
 * caller's scope. HTTP errors go to SecureErrorMapper and results to SecureResultEmitter, both
 * given this service and the listener passed to request rather than the one registered.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import callback.RequestCallback
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.TransferReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

/**
 * 转账: sends the registered transfer, signed with the code the verify screen gives.
 */
@ServiceAnno(name = ["transfer"], value = [SecureActionService::class])
class TransferService : SecureActionService<TransferReq> {

    /**
     * Shared by register, request and setPinCode; it carries the body that request later mutates
     * and sends.
     */
    internal val ctx = RequestContext<TransferReq>()

    override fun register(lifecycleOwner: LifecycleOwner, body: TransferReq, listener: RequestCallback?) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(job: CoroutineScope, code: Pair<SignCodeType, String>, listener: RequestCallback?) {
        // A TWO_FA code fills mfaCode, any other type fills pinCode; an empty code is sent as none.
        if (code.first == SignCodeType.TWO_FA) {
            ctx.body!!.mfaCode = code.second.ifEmpty { null }
        } else {
            ctx.body!!.pinCode = code.second.ifEmpty { null }
        }
        // The code is written into the body before launch, so the call sends it; the coroutine
        // lives only as long as the given scope.
        job.launch {
            WalletApi.transfer(ctx.body!!)
                .catchApiHttpException(SecureErrorMapper(this@TransferService, listener))
                .collect(SecureResultEmitter(listener, this@TransferService))
        }
    }

    /**
     * Stores the string as given, so an empty PIN stays empty here, while request turns it into
     * null.
     */
    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }
}
