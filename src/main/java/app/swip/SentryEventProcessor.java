/*
 * Sentry processor that hands each event and hint to SentryEventFilter and returns whatever it
 * yields.
 */
package app.swip;

import app.media.SentryEventFilter;

import io.sentry.EventProcessor;
import io.sentry.Hint;
import io.sentry.SentryEvent;

public final class SentryEventProcessor implements EventProcessor {
    @Override
    public final SentryEvent process(SentryEvent event, Hint hint) {
        return SentryEventFilter.filter(event, hint);
    }
}
