/*
 * The two open bases do all the work. SecureErrorMapper converts an ApiHttpException once and
 * calls onError on each listener. SecureResultEmitter is a FlowCollector that calls onSuccess with
 * each emitted value. The named subclasses and helper functions only build one of the two for a
 * given service and listener; nothing keeps state between calls, so the listener list is looked up
 * again on every outcome. The red packet status helpers stand apart and pass a status or null
 * straight to a callback.
 */
package com.belvivia.moss.wallet.spi

import callback.RequestCallback
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.net.http.ApiHttpException
import kotlinx.coroutines.flow.FlowCollector
import verify.SecureActionService

/*
 * How the secure action services hand a signed call's outcome on: to the listener given to request
 * (the screen that asked for the code) and then to the listener given to register (the screen that
 * started the action): the data on success, the server's error as the screens show it
 * (ApiError.convert) on failure. Each service has its own pair, named after it; they all do the same.
 */

/** The listener registered with a service's action, if any. */
private fun registeredListener(service: SecureActionService<*>): RequestCallback? = when (service) {
    is CreateRedPacketService -> service.ctx.listener
    is DeleteWalletAccountService -> service.ctx.listener
    is Disable2FaService -> service.ctx.listener
    is DisableDailyLimitService -> service.ctx.listener
    is DisablePinCodeService -> service.ctx.listener
    is EditDailyLimitService -> service.ctx.listener
    is ModifyPinCodeService -> service.ctx.listener
    is ResetPinCodeService -> service.ctx.listener
    is SetPinCodeService -> service.ctx.listener
    is TransferService -> service.ctx.listener
    is WithdrawalService -> service.ctx.listener
    else -> null
}

/** Both listeners, the request's first; the registered one is told once even when they are the same. */
private fun listeners(service: SecureActionService<*>, listener: RequestCallback?): List<RequestCallback> =
    listOfNotNull(listener, registeredListener(service)).distinct()

/** Hands a failed call of [service] to its listeners. */
open class SecureErrorMapper(
    val service: SecureActionService<*>,
    val listener: RequestCallback?,
) : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(e: ApiHttpException) {
        // Converted once, so every listener receives the same error object.
        val error = ApiError.convert(e)
        // Example: with request listener A and registered listener B, A and then B get onError; if
        // both are A, A is told once; if neither exists, nothing happens.
        listeners(service, listener).forEach { it.onError(error) }
    }
}

/** Hands each result of [service]'s call to its listeners. */
open class SecureResultEmitter<T>(
    val listener: RequestCallback?,
    val service: SecureActionService<*>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // onSuccess takes a non-null value, so a null item is passed on as true. Example: emitting
        // null reports true, while emitting a data object reports that object.
        listeners(service, listener).forEach { it.onSuccess(value ?: true) }
    }
}

/**
 * The error bases take the service first and the listener second; the result bases take them the
 * other way round.
 */
internal class RedPacketFlowCollector(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class RedPacketResultCollector<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal class DeleteAccountFlowCollector(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class DeleteAccountResultCollector<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal class Disable2FaMapper(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class Disable2FaEmitter<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal class DailyLimitMapper(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class DailyLimitEmitter<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal class DisablePinMapper(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class DisablePinEmitter<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal class EditLimitMapper(service: SecureActionService<*>, listener: RequestCallback?) : SecureErrorMapper(service, listener)

internal class EditLimitEmitter<T>(listener: RequestCallback?, service: SecureActionService<*>) : SecureResultEmitter<T>(listener, service)

internal suspend fun apiErrorHandler(e: ApiHttpException, service: SecureActionService<*>, listener: RequestCallback?) {
    /**
     * A fresh mapper is built for each failure, so the service's registered listener is read at
     * that moment.
     */
    SecureErrorMapper(service, listener).invoke(e)
}

internal suspend fun pinCodeCollector(result: Any, listener: RequestCallback?, service: ModifyPinCodeService) {
    // result is non-null here, so the true fallback never applies on these three paths.
    SecureResultEmitter<Any>(listener, service).emit(result)
}

internal suspend fun setPinCodeCollector(result: Any, listener: RequestCallback?, service: SetPinCodeService) {
    SecureResultEmitter<Any>(listener, service).emit(result)
}

internal suspend fun resetPinCodeCollector(result: Any, listener: RequestCallback?, service: ResetPinCodeService) {
    SecureResultEmitter<Any>(listener, service).emit(result)
}

/** A status that could not be had is told as null. */
internal fun redPacketErrorHandler(e: ApiHttpException, result: (RedPacketStatusData?) -> Unit) {
    result(null)
}

internal fun redPacketCollector(status: RedPacketStatusData, result: (RedPacketStatusData?) -> Unit) {
    // Unlike the other outcomes, the status goes to the given callback, not to any listener.
    result(status)
}
