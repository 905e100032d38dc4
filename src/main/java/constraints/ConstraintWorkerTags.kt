/*
 * Exposes one log tag, built with WorkManager's Logger prefix helper.
 */
package constraints

import androidx.work.Logger

object ConstraintWorkerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
