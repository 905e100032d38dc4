package velocity

/**
 * A position at the given time
 */
data class DataPointAtTime(
    var time: Long = 0,

    /**
     * Either X in space or Y in space
     */
    var dataPoint: Float = 0f,
)
