/*
 * Keeps the withdrawal body registered by the confirm screen and, once the verify step gives a
 * sign code, puts the code into it and sends it through WalletRepository.withdraw. register must
 * run before request or setPinCode, since both dereference ctx.body with !!. The call runs in the
 * scope passed to request; failures go to SecureErrorMapper and results to SecureResultEmitter,
 * each tied to this service and that request's listener.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletRepository
import callback.RequestCallback
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.WithdrawReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

/**
 * 提现: sends the registered withdrawal to an address, signed with the code the verify screen
 * gives; the result is a WithdrawalOrder.
 */
@ServiceAnno(name = ["withdrawal"], value = [SecureActionService::class])
class WithdrawalService : SecureActionService<WithdrawReq> {

    internal val ctx = RequestContext<WithdrawReq>()

    override fun register(lifecycleOwner: LifecycleOwner, body: WithdrawReq, listener: RequestCallback?) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(job: CoroutineScope, code: Pair<SignCodeType, String>, listener: RequestCallback?) {
        // A TWO_FA code fills mfaCode and leaves pinCode as it was, and the other way round; an
        // empty code becomes null.
        if (code.first == SignCodeType.TWO_FA) {
            ctx.body!!.mfaCode = code.second.ifEmpty { null }
        } else {
            ctx.body!!.pinCode = code.second.ifEmpty { null }
        }
        job.launch {
            WalletRepository.withdraw(ctx.body!!)
                .catchApiHttpException(SecureErrorMapper(this@WithdrawalService, listener))
                .collect(SecureResultEmitter(listener, this@WithdrawalService))
        }
    }

    override fun setPinCode(pinCode: String) {
        // No empty-to-null conversion here, unlike request.
        ctx.body!!.pinCode = pinCode
    }
}
