package app.swip;

import app.media.SentryEventFilter;

import io.sentry.j0_2;
import io.sentry.n5_2;
import io.sentry.o0_2;

/**
 * Delegates every event to SentryEventFilter, whose result decides what Sentry keeps.
 */
public final class SentryEventProcessor implements j0_2 {
    @Override
    public final n5_2 l(n5_2 event, o0_2 hint) {
        return SentryEventFilter.filter(event, hint);
    }
}
