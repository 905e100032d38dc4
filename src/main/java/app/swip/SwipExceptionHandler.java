/*
 * Coroutine exception handler that reports each uncaught throwable to the SDK's errorHandle as a
 * COROUTINE_EXCEPTION.
 */
package app.swip;

import com.dortevo.swipsdk.util.exception.SwipInternalExceptionKt;
import com.dortevo.swipsdk.util.exception.SwipInternalExceptionType;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SwipExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public SwipExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // Only the message is forwarded, so type and stack trace are lost; a throwable without a
        // message sends null.
        SwipInternalExceptionKt.errorHandle(SwipInternalExceptionType.COROUTINE_EXCEPTION, throwable.getMessage());
    }
}
