/*
 * Registered as "create_red_packet", the service keeps a RedPacketCreateReq in a RequestContext
 * through register. Later, request writes the supplied code into that body and sends it with
 * WalletRepository.createRedPacket in the given scope. register must run before request or
 * setPinCode, since both dereference ctx.body with !!.
 */
package com.belvivia.moss.wallet.spi

import androidx.lifecycle.LifecycleOwner

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.wallet.model.RedPacketCreateReq
import com.xiaojinzi.component.anno.ServiceAnno

import app.wallet.flow.WalletRepository

import callback.RequestCallback
import verify.RequestContext
import verify.SecureActionService
import verify.SignCodeType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceAnno(SecureActionService::class, name = ["create_red_packet"])
class CreateRedPacketService : SecureActionService<RedPacketCreateReq> {

    internal val ctx = RequestContext<RedPacketCreateReq>()
    override fun register(lifecycleOwner: LifecycleOwner, body: RedPacketCreateReq, listener: RequestCallback?) {
        ctx.register(lifecycleOwner, body, listener)
    }

    override fun request(job: CoroutineScope, code: Pair<SignCodeType, String>, listener: RequestCallback?) {
        val signCode = code.second
        // A TWO_FA code fills mfaCode and any other type fills pinCode, leaving the other field as
        // it was; an empty code is stored as null.
        if (code.first == SignCodeType.TWO_FA) {
            ctx.body!!.mfaCode = code.second.ifEmpty { null }
        } else {
            ctx.body!!.pinCode = signCode.ifEmpty { null }
        }
        job.launch {
            // Errors are routed to RedPacketFlowCollector and results to RedPacketResultCollector,
            // both given this service and the listener.
            WalletRepository.createRedPacket(ctx.body!!)
                .catchApiHttpException(RedPacketFlowCollector(this@CreateRedPacketService, listener = listener))
                .collect(RedPacketResultCollector(listener, this@CreateRedPacketService))
        }
    }

    override fun setPinCode(pinCode: String) {
        // Unlike request, an empty string is stored as is, not turned into null.
        ctx.body!!.pinCode = pinCode
    }
}
