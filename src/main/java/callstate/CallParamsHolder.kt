/*
 * Two process-wide mutable fields, both null until a call sets them, so readers must handle null
 * between calls.
 */
package callstate

import com.belvivia.moss.call.model.CallActivityParams
import com.belvivia.moss.call.model.CommParams

/**
 * The call in progress: as registered with the phone integration ([params]) and as the socket
 * commands address it ([commParams]). Both are cleared when the call is reset.
 */
object CallParamsHolder {
    var params: CallActivityParams? = null

    var commParams: CommParams? = null
}
