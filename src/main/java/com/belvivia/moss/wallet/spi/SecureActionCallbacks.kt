package com.belvivia.moss.wallet.spi

import callback.RequestCallback
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.net.http.ApiHttpException
import kotlinx.coroutines.flow.FlowCollector
import verify.SecureActionService

/*
 * How the secure action services hand a signed call's outcome to the listener given to request:
 * the data on success, the server's error as the screens show it (ApiError.convert) on failure.
 * Each service has its own pair, named after it; they all do the same.
 */

/** Hands a failed call of [service] to [listener]. */
open class SecureErrorMapper(
    val service: SecureActionService<*>,
    val listener: RequestCallback?,
) : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(e: ApiHttpException) {
        listener?.onError(ApiError.convert(e))
    }
}

/** Hands each result of [service]'s call to [listener]. */
open class SecureResultEmitter<T>(
    val listener: RequestCallback?,
    val service: SecureActionService<*>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        listener?.onSuccess(value ?: true)
    }
}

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
    SecureErrorMapper(service, listener).invoke(e)
}

internal fun pinCodeCollector(result: Any, listener: RequestCallback?, service: ModifyPinCodeService) {
    listener?.onSuccess(result)
}

internal fun setPinCodeCollector(result: Any, listener: RequestCallback?, service: SetPinCodeService) {
    listener?.onSuccess(result)
}

internal fun resetPinCodeCollector(result: Any, listener: RequestCallback?, service: ResetPinCodeService) {
    listener?.onSuccess(result)
}

/** A status that could not be had is told as null. */
internal fun redPacketErrorHandler(e: ApiHttpException, result: (RedPacketStatusData?) -> Unit) {
    result(null)
}

internal fun redPacketCollector(status: RedPacketStatusData, result: (RedPacketStatusData?) -> Unit) {
    result(status)
}
