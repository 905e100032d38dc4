package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.a_2
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.internal.m_2

/**
 * Starts the receiver through its interceptor, so the first step runs on that dispatcher.
 */
fun Continuation<Unit>.startCoroutine(scope: a_2) {
    try {
        m_2.a(Unit, intercepted())
    } catch (e: Throwable) {
        // a failure while starting is reported to scope and then rethrown
        val exception = if (e is f1_2) e.a else e
        scope.resumeWith(Result.failure(exception))
        throw exception
    }
}
