/*
 * Adapts a two-argument callback into a coroutine resumption, casting the arguments to Boolean and
 * Exception and resuming the continuation with a Pair of both.
 */
package app.swip;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function2;

public final class ResumeWithResult implements Function2<Object, Object, Unit> {
    public final CancellableContinuation continuation;

    public ResumeWithResult(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Unit invoke(Object obj, Object obj2) {
        Boolean success = (Boolean) obj;
        Exception error = (Exception) obj2;
        // The Pair is the resumed value itself, so the coroutine sees success even when error is
        // set; a second invocation throws because the continuation is already resumed.
        this.continuation.resumeWith(new Pair<>(success, error));
        return Unit.INSTANCE;
    }
}
