/*
 * Holds a request with no fields, so equals treats any two instances as equal, and toString always
 * reports updateUri as null.
 */
package app.signals

import androidx.privacysandbox.ads.adservices.common.e_2

@e_2.c_2
class UpdateSignalsRequest {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpdateSignalsRequest) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "UpdateSignalsRequest: updateUri=null"
    }
}
