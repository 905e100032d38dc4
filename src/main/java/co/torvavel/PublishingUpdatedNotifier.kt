/*
 * Listener action that forwards the captured publishing settings to onPublishingUpdated when
 * invoked.
 */
package co.torvavel

import co.torvavel.settings.PublishingSettings

class PublishingUpdatedNotifier(private val settings: PublishingSettings) :
    (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        listener.onPublishingUpdated(settings)
    }
}
