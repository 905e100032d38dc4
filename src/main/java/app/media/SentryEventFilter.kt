/*
 * Returns the given event unchanged and never reads the hint; @JvmStatic makes filter callable as
 * a static method from Java.
 */
package app.media

import io.sentry.Hint
import io.sentry.SentryEvent

/**
 * The event processors' filter (SentryEventProcessor, MultiCallbackAdapter): what it returns is
 * what Sentry sends; null drops the event. Every event is kept.
 */
object SentryEventFilter {
    @JvmStatic
    fun filter(event: SentryEvent, hint: Hint): SentryEvent? = event
}
