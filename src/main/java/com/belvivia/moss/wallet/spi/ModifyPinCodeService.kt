/*
 * Registers, under the name "modify_pin_code", a secure action that changes the wallet PIN.
 * register stores the request body in ctx, and every other member then reads or edits that shared
 * body, so register has to run first. setNewPinCode and setPinCode fill in fields of the body.
 * request adds the verification code and sends the body through WalletApi.modifyPinCode in the
 * caller's scope. Errors go to apiErrorHandler and emitted results go to pinCodeCollector.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.ModifyPinCodeReq
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

@ServiceAnno(name = ["modify_pin_code"], value = [SecureActionService::class])
class ModifyPinCodeService : SecureActionService<ModifyPinCodeReq> {

    /**
     * Holds the body and listener given to register. Members below read ctx.body with !!, so each
     * throws NullPointerException whenever body is still null.
     */
    internal val ctx = RequestContext<ModifyPinCodeReq>()

    override fun register(
        lifecycleOwner: LifecycleOwner,
        body: ModifyPinCodeReq,
        listener: RequestCallback?,
    ) {
        ctx.register(lifecycleOwner, body, listener)
    }

    val newPinCode: String?
        get() = ctx.body!!.newPinCode

    val pinCode: String?
        get() = ctx.body!!.pinCode

    override fun request(
        job: CoroutineScope,
        code: Pair<SignCodeType, String>,
        listener: RequestCallback?,
    ) {
        // The code is either a 2FA code or the current PIN code
        val (type, data) = code
        // A TWO_FA pair such as (TWO_FA, "123456") fills mfaCode. Any other type is treated as the
        // current PIN and replaces whatever setPinCode stored.
        if (type == SignCodeType.TWO_FA) {
            ctx.body!!.mfaCode = data
        } else {
            ctx.body!!.pinCode = data
        }

        // The call runs in the scope the caller passes in, so cancelling that scope stops it; the
        // isActive check then keeps the error handler from running.
        job.launch {
            WalletApi.modifyPinCode(ctx.body!!).catchApiHttpException {
                if (currentCoroutineContext().isActive) {
                    apiErrorHandler(
                        it,
                        this@ModifyPinCodeService,
                        listener
                    )
                }
            }.collect {
                // Each result is passed on only after a cancellable 1000 ms suspension, so a scope
                // cancelled during the pause drops it.
                delay(1000L)
                pinCodeCollector(it, listener, this@ModifyPinCodeService)
            }
        }
    }

    /**
     * Writes iv and newPinCode together so the body carries both before request sends it.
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

    override fun setPinCode(pinCode: String) {
        ctx.body!!.pinCode = pinCode
    }

}
