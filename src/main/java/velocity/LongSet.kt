package velocity

/**
 * A simple array-backed set of longs.
 */
internal class LongSet {
    var size = 0
    var values: LongArray = LongArray(0)

    /**
     * Adds the value to the set if not already in the set.
     */
    fun add(value: Long) {
        // Adding a value already present leaves the set unchanged.
        if (!contains(value)) {
            if (size >= values.size) {
                // Grows to at least size + 1 and otherwise doubles, so an empty array becomes 1,
                // then 2, 4, 8.
                values = values.copyOf(maxOf(size + 1, values.size * 2))
            }
            values[size] = value
            if (size >= this@LongSet.size) this@LongSet.size = size + 1
        }
    }

    /**
     * Returns whether or not a key is in the set.
     *
     * @param value value to check for in the set
     */
    operator fun contains(value: Long): Boolean {
        for (i in 0 until size) if (values[i] == value) return true
        return false
    }

    /**
     * Shifts later entries left and keeps their order. An index at or past size does nothing.
     */
    fun removeAt(index: Int) {
        if (index < size) {
            for (i in index until size - 1) {
                values[i] = values[i + 1]
            }
            size--
        }
    }
}
