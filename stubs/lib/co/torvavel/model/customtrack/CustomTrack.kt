// Stand-in for the call SDK's custom-track model (co.torvavel.model.customtrack, renamed Daily
// client SDK, not served).
package co.torvavel.model.customtrack

import android.view.Surface

data class CustomTrackName(val name: String)

/** A surface that a custom video source draws into; null once the track is gone. */
class CustomVideoSourceSurface(@Volatile var surfaceOrNull: Surface?)
