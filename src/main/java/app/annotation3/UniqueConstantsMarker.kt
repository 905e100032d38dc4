/*
 * Source-retained marker meta-annotated with IntDef, with the UniqueConstants lint check
 * suppressed.
 */
package app.annotation3

import android.annotation.SuppressLint
import androidx.annotation.IntDef as c1_2

@Retention(AnnotationRetention.SOURCE)
@SuppressLint("UniqueConstants")
@c1_2
annotation class UniqueConstantsMarker
