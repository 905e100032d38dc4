/*
 * Logs a group member flow error and, while the coroutine is active, rethrows it. A DBException is
 * rethrown unchanged; anything else becomes a DBException flagged false.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class GroupMemberErrorFlow {
    suspend fun handle(flow: FlowCollector<List<GroupMemberDto>>, exception: Throwable) {
        L.e(exception.toString())
        if (coroutineContext.isActive) {
            throw exception as? DBException ?: DBException(false, -1, exception.toString())
        }
    }
}
