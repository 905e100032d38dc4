/*
 * Runs a suspending block in place and turns its outcome, through coroutine.Y, into
 * COROUTINE_SUSPENDED, a returned value or a thrown exception. shouldThrow decides some of the
 * failing cases.
 */
package coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.b3_2
import kotlinx.coroutines.c4_2
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.internal.s0_2

internal fun runUndispatched(
    coroutine: s0_2,
    shouldThrow: Boolean,
    receiver: s0_2,
    block: suspend s0_2.() -> Any?,
): Any? {
    // the block runs right here, without being dispatched
    val result =
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: f1_2) {
            val cause = e.a
            coroutine.V(d0_2(false, cause))
            throw cause
        } catch (e: Throwable) {
            d0_2(false, e)
        }
    // Either a suspended block or Y returning b3_2.b yields COROUTINE_SUSPENDED.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.Y(result)
    if (state === b3_2.b) {
        return COROUTINE_SUSPENDED
    }
    coroutine.A0()
    if (state is d0_2) {
        if (!shouldThrow) {
            val cause = state.a
            if (cause is c4_2 && cause.a === coroutine) {
                if (result is d0_2) {
                    throw result.a
                }
                return result
            }
        }
        throw state.a
    }
    return b3_2.a(state)
}
