package mappers

import coil.request.Options as w_2

/**
 * A null result from map means this mapper did not handle the input.
 */
interface Mapper<in T : Any, out V : Any> {

    /**
     * Convert [data] into another type.
     *
     */
    fun map(data: T, options: w_2): V?
}
