/*
 * Holds no state: every ComposableInfo equals every other, all share one hash code, and each
 * prints the same fixed text.
 */
package belnodex

import androidx.compose.runtime.internal.f0_2

@f0_2
class ComposableInfo {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposableInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // false.hashCode() is 1237, so the result is always 1237 × 31³ = 36851467.
        var result = false.hashCode()
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "ComposableInfo(isComposable=false, realParamsCount=0, changedParams=0, defaultParams=0)"
    }

}
