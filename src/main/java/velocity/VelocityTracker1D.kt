package velocity

import kotlin.math.abs

/**
 * This class is used to compute the velocity estimation based
 * on a series of position of the pointers on the axis.
 *
 * See [VelocityTracker1D.calculateVelocity]
 * in order to compute the estimation of the velocity.
 */
class VelocityTracker1D() {
    /**
     * Decides how many samples [calculateVelocity] needs at least.
     */
    enum class Strategy {
        Lsq2, // Least squares optimization for 2nd order
        Impulse,
    }

    /**
     * The when tests the constant Lsq2, so degree is always 3 and a fit needs at least three
     * samples.
     */
    private val degree: Int = when (Strategy.Lsq2) {
        Strategy.Lsq2 -> 2
        Strategy.Impulse -> 1
    } + 1

    private val samples: Array<DataPointAtTime?> = Array(HISTORY_SIZE) { null }
    private var index = 0

    // Buffers reused by calculateVelocity
    private val dataPoints = FloatArray(HISTORY_SIZE)
    private val times = FloatArray(HISTORY_SIZE)

    // Coefficients of the fitted 2nd order polynomial
    private val coefficients = FloatArray(3)

    /**
     * Adds a data point at a given timestamp.
     * You can add as many as you want.
     *
     * @param time The timestamp for the movement, in milliseconds.
     * @param dataPoint Either the position in space, or its X or Y component.
     */
    fun addDataPoint(time: Long, dataPoint: Float) {
        // The index moves before the write, so it always points at the newest sample. The first
        // sample lands in slot 1, and the 21st overwrites the oldest.
        index = (index + 1) % HISTORY_SIZE
        val sample = samples[index]
        if (sample == null) {
            samples[index] = DataPointAtTime(time, dataPoint)
        } else {
            sample.time = time
            sample.dataPoint = dataPoint
        }
    }

    /**
     * Computes the estimated velocity for all added data points.
     *
     * @param maximumVelocity the computed velocity will be clamped to the interval
     * [-maximumVelocity, maximumVelocity].
     */
    fun calculateVelocity(maximumVelocity: Float): Float {
        require(maximumVelocity > 0) {
            "maximumVelocity should be a positive value. You specified=$maximumVelocity"
        }
        var i = 0
        // This local copy walks backwards and leaves the field at the head.
        var index = index
        val sampleAtHead = samples[index]
        if (sampleAtHead != null) {
            var previousPoint: DataPointAtTime = sampleAtHead

            while (true) {
                val sample = samples[index] ?: break
                val age = sampleAtHead.time - sample.time
                val delta = abs(sample.time - previousPoint.time)
                // Stops at the first sample over 100 ms older than the newest, or at a gap over 40
                // ms. With times 0, 50 and 60, the gap from 50 to 0 is 50 ms, so only 60 and 50
                // are used.
                if (age > HORIZON_MILLIS || delta > ASSUME_POINTER_MOVE_STOPPED_MILLIS) {
                    break
                }
                dataPoints[i] = sample.dataPoint
                // Times are zero or negative relative to the newest sample, so coefficients[1] is
                // the slope at that sample.
                times[i] = -age.toFloat()
                previousPoint = sample

                // Wraps from slot 0 back to slot 19.
                if (index == 0) index = HISTORY_SIZE
                index--

                i += 1
                // All 20 slots may fall inside the horizon, so the buffer size bounds the walk.
                if (i >= HISTORY_SIZE) {
                    break
                }
            }
        }

        var velocity = 0f
        if (i >= degree) {
            velocity = try {
                polyFitLeastSquares(
                    times,
                    dataPoints,
                    i,
                    coefficients
                )
                // The slope is per millisecond, so 0.5 units/ms becomes 500 units/s.
                coefficients[1] * 1000 // ratio for per second
            } catch (ex: IllegalArgumentException) {
                // The fit failed, so no velocity is reported
                0f
            }
        }

        // Zero and NaN give 0. Other values are clamped, so 2500 with a maximum of 2000 gives
        // 2000.
        return if (velocity == 0f || velocity.isNaN()) {
            0f
        } else {
            if (velocity > 0) {
                if (velocity > maximumVelocity) {
                    maximumVelocity
                } else {
                    velocity
                }
            } else {
                val minimumVelocity = -maximumVelocity
                if (velocity < minimumVelocity) {
                    minimumVelocity
                } else {
                    velocity
                }
            }
        }
    }

    private companion object {
        /**
         * Maximum size of [samples] array, indicating the maximum number of samples to be added.
         * Older samples are dropped if added samples exceed the size.
         */
        const val HISTORY_SIZE = 20

        /**
         * Sample time older than this amount relative to the most recent sample time
         * is ignored.
         */
        const val HORIZON_MILLIS: Long = 100

        /**
         * Large delta between samples indicating there was a time interval
         * with little or no movement on the axis.
         */
        const val ASSUME_POINTER_MOVE_STOPPED_MILLIS: Long = 40
    }
}
