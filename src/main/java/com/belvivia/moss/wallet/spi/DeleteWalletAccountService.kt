/*
 * Registered as "delete_wallet_account", the service holds a WalletSignReq set by register and
 * sends it with WalletRepository.deleteWalletAccount when request is called with a PIN or 2FA
 * code. request and setPinCode both dereference ctx.body with !!, so register has to come first.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.WalletSignReq
import com.xiaojinzi.component.anno.ServiceAnno

import app.wallet.flow.WalletRepository

import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceAnno(SecureActionService::class, name = ["delete_wallet_account"])
class DeleteWalletAccountService : SecureActionService<WalletSignReq> {

    internal val ctx = RequestContext<WalletSignReq>()
    override fun register(lifecycleOwner: LifecycleOwner, body: WalletSignReq, listener: RequestCallback?) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(job: CoroutineScope, code: Pair<SignCodeType, String>, listener: RequestCallback?) {
        val signCode = code.second
        // TWO_FA sets mfaCode; every other type sets pinCode; an empty code becomes null and the
        // untouched field keeps its value.
        if (code.first == SignCodeType.TWO_FA) {
            ctx.body!!.mfaCode = code.second.ifEmpty { null }
        } else {
            ctx.body!!.pinCode = signCode.ifEmpty { null }
        }
        job.launch {
            // Failures go to DeleteAccountFlowCollector and results to
            // DeleteAccountResultCollector, each given this service and the listener.
            WalletRepository.deleteWalletAccount(ctx.body!!)
                .catchApiHttpException(DeleteAccountFlowCollector(this@DeleteWalletAccountService, listener = listener))
                .collect(DeleteAccountResultCollector(listener, this@DeleteWalletAccountService))
        }
    }

    override fun setPinCode(pinCode: String) {
        // Stores the given string directly, so an empty one stays empty rather than null.
        ctx.body!!.pinCode = pinCode
    }
}
