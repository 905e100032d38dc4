/*
 * All ComposableMarker instances compare equal to one another.
 */
package belnodex

import androidx.compose.runtime.internal.f0_2

@f0_2
class ComposableMarker {
    override fun equals(other: Any?): Boolean {
        return other is ComposableMarker
    }

    override fun hashCode(): Int {
        // 不支持哈希：总是抛出 NullPointerException
        throw NullPointerException()
    }
}
