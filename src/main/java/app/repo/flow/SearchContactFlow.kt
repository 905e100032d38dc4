/*
 * Emits every group in group_metadata as a list of SearchContact, turning failures into
 * DBException the same way safeFlowCall does.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import activitytracker.AppConfig
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<List<SearchContact?>>.queryAllSearch() {
    try {
        // The SELECT renames remark to alias and id to group_id and adds an empty group_alias, so
        // the columns line up with the DBSearchContact bindings. No group rows give an empty list.
        emit(
            BaseRepo.queryList(
                "SELECT gm.id,gm.name,gm.remark AS alias,'' AS group_alias,gm.id AS group_id,false FROM group_metadata AS gm ",
                DBSearchContact.allBindingFields()
            )
        )
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        L.e(t)
        if (AppConfig.isDebug) {
            com.hjq.toast.Toaster.show("DBException: ${t.message}")
        }
        val isWcdbError = t is WCDBException
        CountlyUtils.recordHandledException(t)
        // After cancellation the error is dropped and nothing is emitted.
        if (coroutineContext.isActive) {
            throw DBException(isWcdbError, -1, t.toString())
        }
    }
}
