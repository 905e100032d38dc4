/*
 * Emits once the applicants of one group whose applications are still pending, as contact items
 * with the newest application first. An applicant is pending when they have no group_member row
 * for the group, or that row is marked left, and the application is newer than that row or the row
 * has no created_at. Failures other than cancellation are logged, reported and rethrown as
 * DBException while the coroutine is active.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * GroupApplyRepo.queryPendingAsync 的 Flow 主体：查询群内待处理的申请人
 */
class GroupApplyPendingFlow(
    private val repo: GroupApplyRepo,
    private val groupId: String
) {
    suspend operator fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        try {
            // 转义单引号，避免 groupId 破坏 SQL 语句
            val escapedGroupId = groupId.replace("'", "''")
            // type and name_latin are empty-string literals so the seven columns line up with
            // DBContactItemDto.allFields(); GROUP BY ga.pubkey collapses repeat applications into
            // one row per applicant.
            val result = BaseRepo.queryList(
                "SELECT ga.pubkey,um.name,um.display_name,um.picture,'' AS type,um.alias,'' AS name_latin "
                        + "FROM group_apply AS ga LEFT JOIN group_member AS gm ON gm.id = ga.id AND gm.pubkey=ga.pubkey "
                        + "LEFT JOIN user_metadata AS um ON ga.pubkey = um.pubkey WHERE ga.id = '$escapedGroupId' "
                        + "AND (gm.id IS NULL OR gm.left = 1 ) AND (ga.created_at > gm.created_at OR gm.created_at IS NULL) GROUP BY ga.pubkey ORDER BY ga.created_at DESC",
                DBContactItemDto.allFields()
            )
            collector.emit(result)
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            L.e(error)
            if (AppConfig.isDebug) {
                L.e( "DBException: $error")
            }
            CountlyUtils.recordHandledException(error)
            if (coroutineContext.isActive) throw DBException(error is WCDBException, -1, error.toString())
        }
    }
}
