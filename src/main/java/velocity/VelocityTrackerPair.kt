package velocity

/**
 * Holds a [VelocityTracker1D] for each of the two axes.
 */
internal class VelocityTrackerPair {
    /**
     * Separate trackers keep the X and Y histories apart. lastTime starts at zero.
     */
    val xTracker = VelocityTracker1D()
    val yTracker = VelocityTracker1D()
    var lastTime: Long = 0L
}
